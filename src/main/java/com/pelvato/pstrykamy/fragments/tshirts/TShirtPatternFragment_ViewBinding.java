/*
 * Binds TShirtPatternFragment's recyclerView and placeholder from the inflated layout, failing if
 * either id is missing or has the wrong type. unbind clears both fields.
 */
package com.pelvato.pstrykamy.fragments.tshirts;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class TShirtPatternFragment_ViewBinding implements Unbinder {
    private TShirtPatternFragment target;

    @UiThread
    public TShirtPatternFragment_ViewBinding(TShirtPatternFragment target, View source) {
        this.target = target;

        // Both lookups run against source, the view that ButterKnife.bind receives from
        // onCreateView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.t_shirts_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.placeholder = Utils.findRequiredViewAsType(source, R.id.t_shirts_placeholder, "field 'placeholder'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TShirtPatternFragment target = this.target;
        // unbind can succeed only once; because target is cleared, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.placeholder = null;
    }
}
