/*
 * Connects TShirtPreviewFragment to its layout. The constructor finds the five preview views,
 * stores them in the fragment and hooks a click on root_preview_view to onRootViewClick. unbind
 * nulls the fields and removes the listener.
 */
package com.pelvato.pstrykamy.fragments.tshirts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class TShirtPreviewFragment_ViewBinding implements Unbinder {
    private TShirtPreviewFragment target;

    /**
     * Holds root_preview_view after the constructor returns, because unbind needs it to detach the
     * click listener and the fragment keeps no field for that view.
     */
    private View view7f09025c;

    @UiThread
    public TShirtPreviewFragment_ViewBinding(final TShirtPreviewFragment target, View source) {
        this.target = target;

        View view;
        target.previewImage = Utils.findRequiredViewAsType(source, R.id.t_shirt_preview_image, "field 'previewImage'", ImageView.class);
        target.previewCount = Utils.findRequiredViewAsType(source, R.id.t_shirt_preview_count, "field 'previewCount'", TextView.class);
        target.previewSize = Utils.findRequiredViewAsType(source, R.id.t_shirt_preview_size, "field 'previewSize'", TextView.class);
        target.previewPrice = Utils.findRequiredViewAsType(source, R.id.t_shirt_preview_price, "field 'previewPrice'", TextView.class);
        target.previewPic = Utils.findRequiredViewAsType(source, R.id.t_shirt_preview_pic, "field 'previewPic'", ImageView.class);
        // The root view is looked up only for its click handler, so no field of the fragment
        // receives it.
        view = Utils.findRequiredView(source, R.id.root_preview_view, "method 'onRootViewClick'");
        view7f09025c = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so one burst of taps does not
        // trigger back more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRootViewClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TShirtPreviewFragment target = this.target;
        // Calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewImage = null;
        target.previewCount = null;
        target.previewSize = null;
        target.previewPrice = null;
        target.previewPic = null;

        view7f09025c.setOnClickListener(null);
        view7f09025c = null;
    }
}
