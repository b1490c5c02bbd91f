package com.pelvato.pstrykamy.fragments;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.fragments.address.AddressAddFragment;
import com.pelvato.pstrykamy.fragments.address.AddressEditFragment;
import com.pelvato.pstrykamy.fragments.address.AddressListFragment;
import com.pelvato.pstrykamy.fragments.checkout.CartFragment;
import com.pelvato.pstrykamy.fragments.checkout.CheckoutFragment;
import com.pelvato.pstrykamy.fragments.orders.OrdersDetailsFragment;
import com.pelvato.pstrykamy.fragments.orders.OrdersFragment;
import com.pelvato.pstrykamy.fragments.payment.P24Fragment;
import com.pelvato.pstrykamy.fragments.payment.PaymentAmountFragment;
import com.pelvato.pstrykamy.fragments.payment.PaymentMethodsFragment;
import com.pelvato.pstrykamy.fragments.photo.PhotoFormatFragment;
import com.pelvato.pstrykamy.fragments.photo.PhotoSourcesFragment;
import com.pelvato.pstrykamy.fragments.profile.ChooseProfileFragment;
import com.pelvato.pstrykamy.fragments.profile.ChooseProfileGridFragment;
import com.pelvato.pstrykamy.fragments.profile.LoginFragment;
import com.pelvato.pstrykamy.fragments.profile.ProfileFragment;
import com.pelvato.pstrykamy.fragments.profile.ResetPasswordFragment;
import com.pelvato.pstrykamy.fragments.tshirts.TShirtEmblemFragment;
import com.pelvato.pstrykamy.fragments.tshirts.TShirtPatternFragment;
import com.pelvato.pstrykamy.fragments.tshirts.TShirtSizeFragment;
import com.pelvato.pstrykamy.fragments.tshirts.TShirtTargetGroupFragment;

import java.util.List;

/**
 * Fragment that is used as a container in MainMenuFragment.
 * Depending on tab that is asking for new screen, this fragment displays appropriate view.
 */
public class MainMenuTabFragment extends BaseFragment implements TabFragment {

  @Override
  protected int getLayout() {
    return R.layout.fragment_item;
  }

  /**
   * The id is stored in the arguments so the same screen is shown again if the fragment is
   * recreated.
   */
  public static MainMenuTabFragment newInstance(final int fragmentId) {
    MainMenuTabFragment mainMenuTabFragment = new MainMenuTabFragment();
    Bundle args = new Bundle();
    args.putInt("currentFragmentId", fragmentId);
    mainMenuTabFragment.setArguments(args);
    return mainMenuTabFragment;
  }

  @Override
  protected void onFragmentReady() {
    // If the argument is missing, this falls back to 0, the product selection screen.
    int currentFragmentId = getArguments().getInt("currentFragmentId", 0);
    showFragment(currentFragmentId);
  }

  @Override
  public void showFragment(int fragmentId) {
    // Ids 0-4 replace the container content and add no back stack entry, so they are tab roots.
    // All other ids add on top and push an entry, so Back removes them.
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    // An unknown id matches no case, and an empty transaction is committed, so the screen stays as
    // it is.
    switch (fragmentId) {
      case 0:
        transaction.replace(R.id.item_container, new ProductSelectionFragment());
        break;
      case 1:
        transaction.replace(R.id.item_container, new OrdersFragment());
        break;
      case 2:
        transaction.replace(R.id.item_container, new LoginFragment());
        break;
      case 3:
        transaction.replace(R.id.item_container, new ProfileFragment(), ProfileFragment.TAG);
        break;
      case 4:
        transaction.replace(R.id.item_container, new CartFragment(), "CART");
        break;
      case 30:
        transaction.add(R.id.item_container, AddressListFragment.newInstance(false), "addresses");
        transaction.addToBackStack(null);
        break;
      case 32:
        transaction.add(R.id.item_container, new AddressAddFragment());
        transaction.addToBackStack(null);
        break;
      case 33:
        // Custom animations apply only to operations added after them, so this call must come
        // before add().
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        transaction.add(R.id.item_container, ResetPasswordFragment.newInstance());
        transaction.addToBackStack(null);
        break;
      case 34:
        transaction.add(R.id.item_container, new ChooseProfileFragment(), ChooseProfileFragment.TAG);
        // The back stack entry is named like the tag, so it can be popped back to by name.
        transaction.addToBackStack(ChooseProfileFragment.TAG);
        break;
      case 35:
        transaction.add(R.id.item_container,
                ChooseProfileGridFragment.getInstance(),
                ChooseProfileGridFragment.TAG);
        transaction.addToBackStack(ChooseProfileGridFragment.TAG);
        break;
      case 40:
        transaction.add(R.id.item_container, new OrdersDetailsFragment());
        transaction.addToBackStack(null);
        break;
      //phase of loading credits. 1 step choose source
      case 41:
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        transaction.add(R.id.item_container, new PaymentMethodsFragment(), PaymentMethodsFragment.TAG);
        transaction.addToBackStack(PaymentMethodsFragment.TAG);
        break;
      case 44:
        transaction.add(R.id.item_container, new AddressEditFragment());
        transaction.addToBackStack(null);
        break;
      case 45:
        transaction.add(R.id.item_container, new CheckoutFragment(), "checkout");
        transaction.addToBackStack(null);
        break;
      case 100:
        transaction.add(R.id.item_container, new PhotoFormatFragment(), "PHOTO_FORMAT");
        transaction.addToBackStack("PHOTO_FORMAT");
        break;
      case 101:
        transaction.add(R.id.item_container, new PhotoSourcesFragment(), "PHOTO_SOURCES");
        transaction.addToBackStack("PHOTO_SOURCES");
        break;
      //T-shirt customization in PHOTO flow
      case 110:
        transaction.add(R.id.item_container, new TShirtTargetGroupFragment(), "T_SHIRT_TARGET_GROUP");
        transaction.addToBackStack("T_SHIRT_TARGET_GROUP");
        break;
      case 111:
        transaction.add(R.id.item_container, TShirtSizeFragment.newInstance(R.drawable.who_myself), "T_SHIRT_SIZE");
        transaction.addToBackStack("T_SHIRT_SIZE");
        break;
      case 112:
        transaction.add(R.id.item_container, new TShirtPatternFragment(), "T_SHIRT_PATTERN");
        transaction.addToBackStack("T_SHIRT_PATTERN");
        break;
      case 113:
        transaction.add(R.id.item_container, new TShirtEmblemFragment(), "T_SHIRT_EMBLEM");
        transaction.addToBackStack("T_SHIRT_EMBLEM");
        break;
      case 452:
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.add(R.id.item_container, new P24Fragment(), P24Fragment.TAG);
        transaction.addToBackStack(null);
        break;
      case 500:
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.add(R.id.item_container, WebViewFragment.newInstance(getString(R.string.contact_terms_conditions_url)));
        transaction.addToBackStack(null);
        break;
      case 501:
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.add(R.id.item_container, WebViewFragment.newInstance(getString(R.string.contact_privacy_policy_url)));
        transaction.addToBackStack(null);
        break;
      case 502:
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.add(R.id.item_container, WebViewFragment.newInstance(getString(R.string.discount_terms_of_use_url)));
        transaction.addToBackStack(null);
        break;
      case 600:
        transaction.add(R.id.item_container, new PaymentAmountFragment(), PaymentAmountFragment.TAG);
        transaction.addToBackStack(PaymentAmountFragment.TAG);
        break;
      case 1111:
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        // 1111 and 2222 pass their own id into PaymentAmountFragment but share its tag with 600.
        // Any of them is found by the same tag lookup.
        transaction.add(R.id.item_container, PaymentAmountFragment.newInstance(1111), PaymentAmountFragment.TAG);
        transaction.addToBackStack(PaymentAmountFragment.TAG);
        break;
      case 2222:
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        transaction.add(R.id.item_container, PaymentAmountFragment.newInstance(2222), PaymentAmountFragment.TAG);
        transaction.addToBackStack(PaymentAmountFragment.TAG);
        break;
    }
    // commit() throws if called after the host state has been saved.
    transaction.commit();
    // Runs the transaction now, so the new fragment is attached and findable by tag as soon as
    // showFragment returns.
    getChildFragmentManager().executePendingTransactions();
  }

  /**
   * {@link PaymentAmountFragment} can be created in two different
   * {@link MainMenuTabFragment} containers: 2 and 3. The result is passed
   * on to the one in the container that matches the current payment flow.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // These are the main menu's tabs, in pager order, so position 2 is the profile tab and 3 the
    // cart tab.
    List<Fragment> fragmentList = getFragmentManager().getFragments();
    PaymentAmountFragment fragment;
    // This static flag chooses the container: 3 during the checkout top-up, 2 otherwise.
    if (PaymentAmountFragment.isRechargingMissingAmount) {
      // if we are in CheckoutFragment
      fragment = getPaymentAmountFragment(fragmentList, 3);
    } else {
      fragment = getPaymentAmountFragment(fragmentList, 2);
    }

    if (fragment != null) {
      fragment.onActivityResult(requestCode, resultCode, data);
    }
    // The nested fragment gets the result first, then the default handling runs.
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Returns null when the container at that position holds no fragment with the
   * PaymentAmountFragment tag.
   */
  private PaymentAmountFragment getPaymentAmountFragment(List<Fragment> fragmentList, int fragmentPosition) {
    return (PaymentAmountFragment) fragmentList
            .get(fragmentPosition)
            .getChildFragmentManager()
            .findFragmentByTag(PaymentAmountFragment.TAG);
  }

}
