/*
 * Connects TShirtCropFragment's two view fields and its confirm button to the inflated layout, and
 * undoes this in unbind. The constructor looks up each view by id and fails, naming the field or
 * method in the message, when one is missing. unbind clears the fields and the click listener and
 * may run only once.
 */
package com.pelvato.pstrykamy.fragments.tshirts;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.views.CropTemplateImageView;

/**
 * Binds the crop view and the filter list, and routes confirm taps to onConfirmClick().
 * Written by hand in the form ButterKnife generates (no annotation processor runs).
 */
public class TShirtCropFragment_ViewBinding implements Unbinder {
    private TShirtCropFragment target;

    /**
     * Kept so unbind can remove the click listener from the confirm button.
     */
    private View view7f0a0129;

    @UiThread
    public TShirtCropFragment_ViewBinding(final TShirtCropFragment target, View source) {
        this.target = target;

        View view;
        target.cropImage = Utils.findRequiredViewAsType(source, R.id.tshirt_crop_image, "field 'cropImage'", CropTemplateImageView.class);
        target.filterRecyclerView = Utils.findRequiredViewAsType(source, R.id.tshirt_crop_filters, "field 'filterRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tshirt_crop_confirm, "method 'onConfirmClick'");
        view7f0a0129 = view;
        // ButterKnife's debouncing listener drops a second click posted before the first one's
        // reset runs, so a quick double tap calls onConfirmClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TShirtCropFragment target = this.target;
        // A second unbind fails here rather than touching fields already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cropImage = null;
        target.filterRecyclerView = null;

        view7f0a0129.setOnClickListener(null);
        view7f0a0129 = null;
    }
}
