/*
 * Wires TShirtEmblemFragment to its layout. The constructor finds the two RecyclerViews and the
 * arrow ImageView in source, stores them in the fragment's fields and routes arrow clicks to
 * onArrowClick. unbind reverses all of this, and can do so only once.
 */
package com.pelvato.pstrykamy.fragments.tshirts;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class TShirtEmblemFragment_ViewBinding implements Unbinder {
    private TShirtEmblemFragment target;

    /**
     * Keeps the arrow view after the constructor returns, so unbind can remove its click listener.
     */
    private View view7f0902a3;

    @UiThread
    public TShirtEmblemFragment_ViewBinding(final TShirtEmblemFragment target, View source) {
        this.target = target;

        View view;
        target.emblemRecyclerView = Utils.findRequiredViewAsType(source, R.id.t_shirt_emblem_recycler, "field 'emblemRecyclerView'", RecyclerView.class);
        target.colorRecyclerView = Utils.findRequiredViewAsType(source, R.id.t_shirt_color_recycler, "field 'colorRecyclerView'", RecyclerView.class);
        // findRequiredView throws if the id is missing from source, and castView then checks that
        // the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.t_shirt_emblem_arrow, "field 'arrow' and method 'onArrowClick'");
        target.arrow = Utils.castView(view, R.id.t_shirt_emblem_arrow, "field 'arrow'", ImageView.class);
        view7f0902a3 = view;
        // DebouncingOnClickListener collapses rapid repeated taps before they reach onArrowClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onArrowClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TShirtEmblemFragment target = this.target;
        // A second unbind call fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emblemRecyclerView = null;
        target.colorRecyclerView = null;
        target.arrow = null;

        view7f0902a3.setOnClickListener(null);
        view7f0902a3 = null;
    }
}
