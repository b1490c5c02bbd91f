/*
 * Hosts one stack of child screens inside R.id.item_container and chooses each screen by an
 * integer id. newInstance stores the first id in the arguments; onFragmentReady reads it back and
 * passes it to showFragment. showFragment replaces the container for the tab's root screens, such
 * as product selection, orders, login, profile and cart. Deeper screens are added on top and
 * pushed onto the back stack, so Back returns to the screen beneath. onActivityResult forwards
 * activity results to the PaymentAmountFragment held in the child manager of the profile tab or
 * the cart tab.
 */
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
import com.pelvato.pstrykamy.utils.FragmentIdHelper;

import java.util.List;

/**
 * Fragment that is used as a container in MainMenuFragment.
 * Depending on tab that is asking for new screen, this fragment displays appropriate view.
 */
public class MainMenuTabFragment extends BaseFragment implements TabFragment {

  /**
   * The inflated layout must contain R.id.item_container, which every transaction in showFragment
   * targets.
   */
  @Override
  protected int getLayout() {
    return R.layout.fragment_item;
  }

  /**
   * The "currentFragmentId" key must match the key read in onFragmentReady.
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
    // getArguments() is null unless the fragment came from newInstance or had arguments set, so
    // this line relies on that factory; a missing key falls back to product selection.
    int currentFragmentId = getArguments().getInt("currentFragmentId", FragmentIdHelper.PRODUCT_SELECTION);
    showFragment(currentFragmentId);
  }

  /**
   * An id that matches no case commits an empty transaction and leaves the container unchanged.
   * Every case label must be a distinct compile-time constant, even though they come from
   * FragmentIdHelper, P24Fragment and PaymentAmountFragment; a duplicate value does not compile.
   */
  @Override
  public void showFragment(int fragmentId) {
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    switch (fragmentId) {
      case FragmentIdHelper.PRODUCT_SELECTION:
        // replace removes the fragments now in the container without adding a back stack entry, so
        // these five cases act as the tab's root screens.
        transaction.replace(R.id.item_container, new ProductSelectionFragment());
        break;
      case FragmentIdHelper.ORDERS:
        transaction.replace(R.id.item_container, new OrdersFragment());
        break;
      case FragmentIdHelper.LOGIN:
        transaction.replace(R.id.item_container, new LoginFragment());
        break;
      case FragmentIdHelper.PROFILE:
        // The tag lets other code find this instance with findFragmentByTag.
        transaction.replace(R.id.item_container, new ProfileFragment(), ProfileFragment.TAG);
        break;
      case FragmentIdHelper.CART:
        transaction.replace(R.id.item_container, new CartFragment(), "CART");
        break;
      case FragmentIdHelper.ADDRESSES:
        // add keeps the screen beneath alive under the new one, and the back stack entry lets Back
        // remove it again; false is passed to the address list's factory.
        transaction.add(R.id.item_container, AddressListFragment.newInstance(false), "addresses");
        transaction.addToBackStack(null);
        break;
      case FragmentIdHelper.ADD_ADDRESS:
        transaction.add(R.id.item_container, new AddressAddFragment());
        transaction.addToBackStack(null);
        break;
      case FragmentIdHelper.RESET_PASSWORD:
        // Custom animations apply only to operations added after this call in the same
        // transaction, so the call must come before add.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        transaction.add(R.id.item_container, ResetPasswordFragment.newInstance());
        transaction.addToBackStack(null);
        break;
      case FragmentIdHelper.CHOOSE_PROFILE_SOURCES:
        transaction.add(R.id.item_container, new ChooseProfileFragment(), ChooseProfileFragment.TAG);
        // A named entry lets popBackStack with this name return the stack to this point.
        transaction.addToBackStack(ChooseProfileFragment.TAG);
        break;
      case FragmentIdHelper.CHOOSE_PROFILE_PHOTO:
        transaction.add(R.id.item_container,
                ChooseProfileGridFragment.getInstance(),
                ChooseProfileGridFragment.TAG);
        transaction.addToBackStack(ChooseProfileGridFragment.TAG);
        break;
      case FragmentIdHelper.ORDERS_DETAILS:
        transaction.add(R.id.item_container, new OrdersDetailsFragment());
        transaction.addToBackStack(null);
        break;
      //phase of loading credits. 1 step choose source
      case FragmentIdHelper.PAYMENT_METHOD:
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        transaction.add(R.id.item_container, new PaymentMethodsFragment(), PaymentMethodsFragment.TAG);
        transaction.addToBackStack(PaymentMethodsFragment.TAG);
        break;
      case FragmentIdHelper.EDIT_ADDRESS:
        transaction.add(R.id.item_container, new AddressEditFragment());
        transaction.addToBackStack(null);
        break;
      case FragmentIdHelper.CHECKOUT:
        transaction.add(R.id.item_container, new CheckoutFragment(), "checkout");
        transaction.addToBackStack(null);
        break;
      case FragmentIdHelper.PHOTO_FORMATS:
        transaction.add(R.id.item_container, new PhotoFormatFragment(), "PHOTO_FORMAT");
        transaction.addToBackStack("PHOTO_FORMAT");
        break;
      case FragmentIdHelper.PHOTO_SOURCES:
        transaction.add(R.id.item_container, new PhotoSourcesFragment(), "PHOTO_SOURCES");
        transaction.addToBackStack("PHOTO_SOURCES");
        break;
      //T-shirt customization in PHOTO flow
      case FragmentIdHelper.T_SHIRT_TARGET_GROUP:
        transaction.add(R.id.item_container, new TShirtTargetGroupFragment(), "T_SHIRT_TARGET_GROUP");
        transaction.addToBackStack("T_SHIRT_TARGET_GROUP");
        break;
      case FragmentIdHelper.T_SHIRT_SIZE:
        // The size screen always receives the who_myself drawable from this path.
        transaction.add(R.id.item_container, TShirtSizeFragment.newInstance(R.drawable.who_myself), "T_SHIRT_SIZE");
        transaction.addToBackStack("T_SHIRT_SIZE");
        break;
      case FragmentIdHelper.T_SHIRT_PATTERN:
        transaction.add(R.id.item_container, new TShirtPatternFragment(), "T_SHIRT_PATTERN");
        transaction.addToBackStack("T_SHIRT_PATTERN");
        break;
      case FragmentIdHelper.T_SHIRT_EMBLEM:
        transaction.add(R.id.item_container, new TShirtEmblemFragment(), "T_SHIRT_EMBLEM");
        transaction.addToBackStack("T_SHIRT_EMBLEM");
        break;
      // The P24 screen is chosen by an id declared on P24Fragment itself rather than in
      // FragmentIdHelper.
      case P24Fragment.ID:
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.add(R.id.item_container, new P24Fragment(), P24Fragment.TAG);
        transaction.addToBackStack(null);
        break;
      case FragmentIdHelper.WEB_VIEW_TERMS_AND_CONDITIONS:
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // Each web view case differs only in the URL string resource it loads.
        transaction.add(R.id.item_container, WebViewFragment.newInstance(getString(R.string.contact_terms_conditions_url)));
        transaction.addToBackStack(null);
        break;
      case FragmentIdHelper.WEB_VIEW_PRIVACY_POLICY:
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.add(R.id.item_container, WebViewFragment.newInstance(getString(R.string.contact_privacy_policy_url)));
        transaction.addToBackStack(null);
        break;
      case FragmentIdHelper.WEB_VIEW_DISCOUNT_PRIVACY_POLICY:
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.add(R.id.item_container, WebViewFragment.newInstance(getString(R.string.discount_terms_of_use_url)));
        transaction.addToBackStack(null);
        break;
      case FragmentIdHelper.VISA_PAYMENT:
        // The VISA_PAYMENT screen uses the no-argument constructor, while the next two cases pass
        // their own id to newInstance. All three use PaymentAmountFragment.TAG, which
        // getPaymentAmountFragment looks up.
        transaction.add(R.id.item_container, new PaymentAmountFragment(), PaymentAmountFragment.TAG);
        transaction.addToBackStack(PaymentAmountFragment.TAG);
        break;
      case PaymentAmountFragment.CREDIT_CARD:
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        transaction.add(R.id.item_container, PaymentAmountFragment.newInstance(PaymentAmountFragment.CREDIT_CARD), PaymentAmountFragment.TAG);
        transaction.addToBackStack(PaymentAmountFragment.TAG);
        break;
      case PaymentAmountFragment.PAY_PAL:
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        transaction.add(R.id.item_container, PaymentAmountFragment.newInstance(PaymentAmountFragment.PAY_PAL), PaymentAmountFragment.TAG);
        transaction.addToBackStack(PaymentAmountFragment.TAG);
        break;
    }
    // executePendingTransactions runs the commit at once, so the new child exists when
    // showFragment returns. commit throws IllegalStateException if it is called after the state
    // has been saved.
    transaction.commit();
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
      fragment = getPaymentAmountFragment(fragmentList, MainMenuFragment.CART_ITEM);
    } else {
      // For example, when the flag is false the lookup reads
      // fragmentList.get(MainMenuFragment.PROFILE_ITEM), the profile tab's container.
      fragment = getPaymentAmountFragment(fragmentList, MainMenuFragment.PROFILE_ITEM);
    }

    // The lookup returns null when that tab holds no fragment tagged PaymentAmountFragment.TAG;
    // the result then only reaches super.
    if (fragment != null) {
      fragment.onActivityResult(requestCode, resultCode, data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Searches the child manager of the sibling tab at fragmentPosition, not this fragment's own
   * one. get throws IndexOutOfBoundsException when the list has fewer than fragmentPosition + 1
   * entries.
   */
  private PaymentAmountFragment getPaymentAmountFragment(List<Fragment> fragmentList, int fragmentPosition) {
    return (PaymentAmountFragment) fragmentList
            .get(fragmentPosition)
            .getChildFragmentManager()
            .findFragmentByTag(PaymentAmountFragment.TAG);
  }

}
