/*
 * Holds the views and the two drawable values for one radio-group item. Only the icon can be
 * replaced after construction; the indicator and both drawables are fixed.
 */
package com.pelvato.pstrykamy.utils;

import android.view.View;
import android.widget.ImageView;

public class RadioGroupItemData {

    private View indicator;
    private ImageView icon;
    private int inactiveDrawable;
    private int activeDrawable;

    /**
     * The inactive drawable comes before the active one, so swapping these arguments inverts the
     * item's states.
     */
    public RadioGroupItemData(View indicator, ImageView icon, int inactiveDrawable, int activeDrawable) {
        this.indicator = indicator;
        this.icon = icon;
        this.inactiveDrawable = inactiveDrawable;
        this.activeDrawable = activeDrawable;
    }

    public View getIndicator() {
        return indicator;
    }

    public ImageView getIcon() {
        return icon;
    }

    public void setIcon(ImageView icon) {
        this.icon = icon;
    }

    public int getActiveDrawable() {
        return activeDrawable;
    }

    public int getInactiveDrawable() {
        return inactiveDrawable;
    }
}
