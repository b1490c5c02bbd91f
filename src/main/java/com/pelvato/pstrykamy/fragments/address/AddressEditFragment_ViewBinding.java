/*
 * Adds the edit form's save, cancel and delete buttons to the shared address bindings, routing
 * clicks to updateAddress, goBack and removeAddress. unbind detaches those three listeners before
 * the parent clears the shared fields.
 */
package com.pelvato.pstrykamy.fragments.address;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class AddressEditFragment_ViewBinding extends AddressFragment_ViewBinding {
  private AddressEditFragment target;

  /**
   * The three view fields exist only so that unbind can remove the listeners set here.
   */
  private View view2131296861;

  private View view2131296426;

  private View view2131296495;

  @UiThread
  public AddressEditFragment_ViewBinding(final AddressEditFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the button, so the edit layout must contain all three
    // buttons.
    view = Utils.findRequiredView(source, R.id.save_address_button, "method 'updateAddress'");
    view2131296861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_address_button, "method 'goBack'");
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_address_button, "method 'removeAddress'");
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeAddress();
      }
    });
  }

  @Override
  public void unbind() {
    // This guard and target field are separate from the parent's, which super.unbind checks and
    // clears afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296861.setOnClickListener(null);
    view2131296861 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;

    super.unbind();
  }
}
