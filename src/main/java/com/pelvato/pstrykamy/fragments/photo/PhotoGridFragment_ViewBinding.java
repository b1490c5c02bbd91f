/*
 * Connects PhotoGridFragment's bound fields and its cart button to the inflated layout. The
 * constructor looks up selectAllBtn and bottomPanel by id and routes go_to_cart clicks to goToCart
 * through a debouncing listener; unbind reverses this.
 */
package com.pelvato.pstrykamy.fragments.photo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class PhotoGridFragment_ViewBinding implements Unbinder {
	private PhotoGridFragment target;

	private View view2131296553;

	@UiThread
	public PhotoGridFragment_ViewBinding(final PhotoGridFragment target, View source) {
		this.target = target;

		View view;
		// Required lookups throw if the id is missing or the view has the wrong type, so a layout
		// mismatch fails at bind time.
		target.selectAllBtn = Utils.findRequiredViewAsType(source, R.id.photo_grid_select_all_btn, "field 'selectAllBtn'", TextView.class);
		target.bottomPanel = Utils.findRequiredViewAsType(source, R.id.bottom_panel, "field 'bottomPanel'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.go_to_cart, "method 'goToCart'");
		view2131296553 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.goToCart();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PhotoGridFragment target = this.target;
		// A second unbind throws, because the first one nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.selectAllBtn = null;
		target.bottomPanel = null;

		view2131296553.setOnClickListener(null);
		view2131296553 = null;
	}
}
