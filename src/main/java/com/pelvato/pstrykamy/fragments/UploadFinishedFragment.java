/*
 * Shows the screen that follows a finished upload. It opens a confirmation alert each time its
 * view is created and offers two buttons. The orders button posts GoToOrdersEvent and then pops
 * the top back stack entry at once, but only if there is one. The other button queues a pop of the
 * hosting manager's back stack and posts ContinueShopping.
 */
package com.pelvato.pstrykamy.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

public class UploadFinishedFragment extends Fragment {

  private View rootView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_upload_finished, container, false);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The returned unbinder is not kept, so these bindings are never unbound here.
    ButterKnife.bind(this, rootView);
    // Runs on every view creation, so the alert also shows again whenever the view is recreated.
    Misc.showAlertDialog(getContext(), Arrays.asList(getString(R.string.dialog_order_confirmed), getString(R.string.ok)), false, false, null);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @OnClick(R.id.upload_finished_view_orders)
  public void onGoToOrdersClick() {
    EventBus.getDefault().post(new MiscBus.GoToOrdersEvent());

    // pop the top fragment if there is one
    if (getFragmentManager().getBackStackEntryCount() > 0) {
      // The pop happens synchronously, after the event has been posted, so the stack has already
      // changed when the method returns.
      getFragmentManager().popBackStackImmediate();
    }
  }

  @OnClick(R.id.upload_finished_go_to_product_selection)
  public void onGoToProductSelectionClick() {
    // The pop is only queued, so subscribers that run on the posting thread handle
    // ContinueShopping before this fragment leaves the stack.
    getFragmentManager().popBackStack();
    EventBus.getDefault().post(new MiscBus.ContinueShopping());
  }

}
