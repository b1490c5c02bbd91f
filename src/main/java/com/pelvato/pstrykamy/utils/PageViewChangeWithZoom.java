package com.pelvato.pstrykamy.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shows the current page at full size and shrinks the pages beside it, down to MIN_SCALE one page
 * away.
 */
public class PageViewChangeWithZoom implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - distance * (1f - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
