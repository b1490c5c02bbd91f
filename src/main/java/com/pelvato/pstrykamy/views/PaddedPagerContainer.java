package com.pelvato.pstrykamy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Frame that holds a ViewPager declared as its child in the layout, next to other views such as a
 * close button.
 */
public class PaddedPagerContainer extends FrameLayout {

    private ViewPager viewPager;

    public PaddedPagerContainer(Context context) {
        super(context);
    }

    public PaddedPagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaddedPagerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first ViewPager among the direct children is the pager.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewPager) {
                viewPager = (ViewPager) child;
                break;
            }
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
