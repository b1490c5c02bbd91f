/*
 * Runs the app's four-tab main screen (product selection, orders, profile or login, cart) and
 * sends EventBus events from the rest of the app to screens inside those tabs. onFragmentReady
 * builds two lists, the tab fragments and each tab's icon and indicator data, both indexed by the
 * ITEM constants, then sets up a ViewPager. Its page listener calls updateLayout, which swaps the
 * highlighted tab, shows or hides the cart's bottom panel and records currentItem. Most onEvent
 * handlers either call showFragment on a fixed tab or on the tab named by currentItem, or switch
 * pages. Cart handlers recompute the item badge and total from the photo and shirt order
 * singletons. loginBeforeCheckout carries a pending checkout through login or registration, and
 * any page change clears it.
 */
package com.pelvato.pstrykamy.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.fragments.payment.P24Fragment;
import com.pelvato.pstrykamy.fragments.payment.PaymentAmountFragment;
import com.pelvato.pstrykamy.fragments.tshirts.TShirtSizeFragment;
import com.pelvato.pstrykamy.utils.CurrencyHelper;
import com.pelvato.pstrykamy.utils.FacebookHelper;
import com.pelvato.pstrykamy.utils.FragmentIdHelper;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.PrefHelper;
import com.pelvato.pstrykamy.utils.RadioGroupItemData;
import com.pelvato.pstrykamy.utils.SoftKeyboardManager;
import com.pelvato.pstrykamy.utils.eventbuses.CupSellBus;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.eventbuses.ShirtBus;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;
import com.pelvato.pstrykamy.utils.instagram.InstagramHelper;
import com.pelvato.pstrykamy.utils.listeners.SimpleEventListener;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;
import com.parse.ParseUser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainMenuFragment extends BaseFragment implements MainFragment {
    /**
     * Tab positions in the pager. The fragment list, the tab data list and the adapter are all
     * indexed by these, so their add order must match: 0 product selection, 1 orders, 2 profile, 3
     * cart.
     */
    public static final int ORDERS_ITEM = 1;
    public static final int CART_ITEM = 3;
    public static final int PROFILE_ITEM = 2;
    public static final int PRODUCT_SELECTION_ITEM = 0;
    /**
     * createMainMenuItemDataMap copies the four indicator and icon pairs into mainMenuTabDataList,
     * so that call needs these bindings already filled.
     */
    @BindView(R.id.main_menu_home_indicator) protected View homeIndicator;
    @BindView(R.id.main_menu_order_indicator) protected View orderIndicator;
    @BindView(R.id.main_menu_user_indicator) protected View userIndicator;
    @BindView(R.id.main_menu_cart_indicator) protected View cartIndicator;
    @BindView(R.id.main_menu_home_icon) protected ImageView homeIcon;
    @BindView(R.id.main_menu_send_icon) protected ImageView orderIcon;
    @BindView(R.id.main_menu_user_icon) protected ImageView userIcon;
    @BindView(R.id.main_menu_cart_icon) protected ImageView cartIcon;
    @BindView(R.id.main_menu_view_pager) protected ViewPager viewPager;
    @BindView(R.id.account_balance_text) protected TextView accountBalanceText;
    @BindView(R.id.cart_total_cost_text) protected TextView cartTotalCostText;
    @BindView(R.id.live_cart_photo_counter) protected TextView liveCartPhotoCounter;
    @BindView(R.id.cart_bottom_panel) protected LinearLayout cartBottomPanel;

    /**
     * The tab last passed to updateLayout, not read from the pager. updateIndicators switches it
     * off before it is overwritten, and getCurrentTabFragment uses it to pick the tab for screens
     * opened in the current tab.
     */
    private int currentItem;
    private ArrayList<RadioGroupItemData> mainMenuTabDataList;
    private ArrayList<MainMenuTabFragment> mainMenuTabFragments;
    private PhotoOrderHelper photoOrderHelper;
    /**
     * Set only by LoginUserBeforeCheckout, read by the login and register success handlers, and
     * cleared on every page selection.
     */
    private boolean loginBeforeCheckout = false;

    private PrefHelper prefHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFragmentReady() {
        // Both lists must exist before initView: createViewPager takes the adapter count and
        // offscreen limit from the fragment list, and setActive reads the data list.
        createMainMenuItemFragmentMap();
        createMainMenuItemDataMap();
        photoOrderHelper = PhotoOrderHelper.getInstance();
        prefHelper = new PrefHelper(getActivity());
        initView();
    }

    private void initView() {
        createViewPager();
        // setCurrentItem in createViewPager has already read this field. On first run it still
        // holds the int default 0, which is the same tab.
        currentItem = PRODUCT_SELECTION_ITEM;
        // A logged-out start leaves the balance text blank.
        if (ParseUser.getCurrentUser() == null)
            accountBalanceText.setText("");

        // Only highlights the start tab; unlike updateIndicators, no tab is switched off here.
        setActive(currentItem);
    }

    private void createViewPager() {
        // The tabs are this fragment's children, so they are saved, restored and removed with it.
        MainMenuPagerAdapter pagerAdapter = new MainMenuPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentItem);
        // With the limit equal to the page count of 4, every page stays within reach of any other.
        // FragmentStatePagerAdapter therefore destroys none of them while swiping, and the
        // instances in mainMenuTabFragments stay the ones on screen.
        viewPager.setOffscreenPageLimit(mainMenuTabFragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change hides the keyboard and runs updateLayout, which includes the
                // cart's back-stack pop. Selecting the profile tab while logged in also requests
                // the account balance with "pln" and false.
                SoftKeyboardManager.hideKeyboard(getActivity());

                updateLayout(position);

                if (ParseUser.getCurrentUser() != null && position == PROFILE_ITEM) {
                    currentUser.getAccountBalance(getActivity(), "pln", false);
                }

                if (position == CART_ITEM) {
                    showFirstCartUsageDialog();
                }

                // Any page change drops a pending login-before-checkout. This is why
                // LoginUserBeforeCheckout sets the flag after its own page switch.
                loginBeforeCheckout = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Returns without a dialog when the photo order holds no photos, even if shirts are in the
     * cart. Otherwise the dialog appears only when prefHelper.checkFirstCart() is true and a user
     * is logged in. The strings go in as title, OK label, message, the same order the login error
     * dialog uses.
     */
    public void showFirstCartUsageDialog(){
        if (photoOrderHelper.getAllPhotos().isEmpty())
            return;
        if (prefHelper.checkFirstCart() && ParseUser.getCurrentUser()!= null){
                List<String> list = new ArrayList<>();
            list.add(getString(R.string.msg_cart_first_title));
                list.add(getString(R.string.ok));
                list.add(getString(R.string.msg_cart_first_content));
            Misc.showAlertDialog(getActivity(), list, true, false, null);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Tapping the icon of the tab already shown pops the activity's whole back stack. From the
     * cart the stack is popped before switching. From other tabs it just switches, without
     * animation.
     */
    @OnClick(R.id.main_menu_home_icon)
    public void onHomeIconPress() {
        if (viewPager.getCurrentItem() == PRODUCT_SELECTION_ITEM) {
            ((MainActivity) getActivity()).popWholeBackStack();
        } else if (viewPager.getCurrentItem() == CART_ITEM) {
            ((MainActivity) getActivity()).popWholeBackStack();
            viewPager.setCurrentItem(PRODUCT_SELECTION_ITEM, false);
        } else {
            viewPager.setCurrentItem(PRODUCT_SELECTION_ITEM, false);
        }
    }

    /**
     * Same three cases as the home icon, aimed at the orders tab.
     */
    @OnClick(R.id.main_menu_send_icon)
    public void onOrdersIconPress() {
        if (viewPager.getCurrentItem() == ORDERS_ITEM) {
            ((MainActivity) getActivity()).popWholeBackStack();
        } else if (viewPager.getCurrentItem() == CART_ITEM) {
            ((MainActivity) getActivity()).popWholeBackStack();
            viewPager.setCurrentItem(ORDERS_ITEM, false);
        } else {
            viewPager.setCurrentItem(ORDERS_ITEM, false);
        }
    }

    /**
     * Same three cases as the home icon, aimed at the profile tab.
     */
    @OnClick(R.id.main_menu_user_icon)
    public void onUserIconPress() {
        if (viewPager.getCurrentItem() == PROFILE_ITEM) {
            ((MainActivity) getActivity()).popWholeBackStack();
        } else if (viewPager.getCurrentItem() == CART_ITEM) {
            ((MainActivity) getActivity()).popWholeBackStack();
            viewPager.setCurrentItem(PROFILE_ITEM, false);
        } else {
            viewPager.setCurrentItem(PROFILE_ITEM, false);
        }
    }

    /**
     * No pop is done here when coming from another tab, but selecting the cart runs updateLayout,
     * which pops the back stack itself.
     */
    @OnClick(R.id.main_menu_cart_icon)
    public void onCartIconPress() {
        if (viewPager.getCurrentItem() == CART_ITEM) {
            ((MainActivity) getActivity()).popWholeBackStack();
        } else {
            viewPager.setCurrentItem(CART_ITEM, false);
        }
    }

    /**
     * Order matters: updateIndicators reads currentItem as the old tab, so it runs before the
     * assignment. Example: going from orders (1) to cart (3) collapses item 1, expands item 3,
     * sets currentItem to 3 and pops the activity back stack.
     */
    private void updateLayout(int newPosition) {
        updateIndicators(newPosition);
        updateCartBottomPanel(newPosition);

        currentItem = newPosition;
        if (currentItem == CART_ITEM) {
            ((MainActivity) getActivity()).popWholeBackStack();
        }
    }

    private void updateIndicators(int newPosition) {
        setInactive(currentItem);
        setActive(newPosition);
    }

    private void updateCartBottomPanel(int newPosition) {
        // refreshProducts runs first so that getProducts below reflects the current order.
        photoOrderHelper.refreshProducts();

        // The panel is shown only on the cart tab, and only when there are photo products or
        // shirts.
        if (newPosition == CART_ITEM &&
                (!photoOrderHelper.getProducts().isEmpty() || ShirtOrderHelper.getInstance().getTotalItemsCount()>0)) {
            cartBottomPanel.setVisibility(View.VISIBLE);
        } else {
            cartBottomPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the tab's inactive drawable into its icon through Glide and collapses its indicator.
     * item must be 0 to 3, or the list lookup throws.
     */
    public void setInactive(int item) {
        RadioGroupItemData radioGroupItemData = mainMenuTabDataList.get(item);
        Glide.with(getActivity()).load(radioGroupItemData.getInactiveDrawable()).into(radioGroupItemData.getIcon());
        Misc.collapseView(radioGroupItemData.getIndicator());
    }

    /**
     * Mirror of setInactive: loads the active drawable and expands the indicator.
     */
    public void setActive(int item) {
        RadioGroupItemData radioGroupItemData = mainMenuTabDataList.get(item);
        Glide.with(getActivity()).load(radioGroupItemData.getActiveDrawable()).into(radioGroupItemData.getIcon());
        Misc.expandView(radioGroupItemData.getIndicator());
    }

    /**
     * Slot 2 is fixed when the list is built: PROFILE if a user is logged in, LOGIN otherwise.
     * Later login and register handlers change what that tab shows through showFragment instead of
     * rebuilding the list.
     */
    private void createMainMenuItemFragmentMap() {
        mainMenuTabFragments = new ArrayList<>();

        mainMenuTabFragments.add(MainMenuTabFragment.newInstance(FragmentIdHelper.PRODUCT_SELECTION));
        mainMenuTabFragments.add(MainMenuTabFragment.newInstance(FragmentIdHelper.ORDERS));
        if (ParseUser.getCurrentUser() != null) {
            mainMenuTabFragments.add(MainMenuTabFragment.newInstance(FragmentIdHelper.PROFILE));
        } else {
            mainMenuTabFragments.add(MainMenuTabFragment.newInstance(FragmentIdHelper.LOGIN));
        }
        mainMenuTabFragments.add(MainMenuTabFragment.newInstance(FragmentIdHelper.CART));
    }

    /**
     * Entries must be added in tab-constant order, because setActive and setInactive index this
     * list by tab position. Each entry pairs a tab's indicator and icon with its two drawables.
     */
    private void createMainMenuItemDataMap() {
        mainMenuTabDataList = new ArrayList<>();
        mainMenuTabDataList.add(new RadioGroupItemData(homeIndicator, homeIcon, R.drawable.home_icon, R.drawable.home_icon_selected));
        mainMenuTabDataList.add(new RadioGroupItemData(orderIndicator, orderIcon, R.drawable.order_dark_orange, R.drawable.order_white));
        mainMenuTabDataList.add(new RadioGroupItemData(userIndicator, userIcon, R.drawable.user_dark_orange, R.drawable.user_white));
        mainMenuTabDataList.add(new RadioGroupItemData(cartIndicator, cartIcon, R.drawable.cart_dark_orange, R.drawable.cart_white));
    }


    /**
     * Photo and shirt totals are summed and formatted in the locale currency. The text is left
     * unchanged if the locale is not ready or a NullPointerException is caught.
     */
    private void updateTotalCostText() {
        // Both totals are added before formatting, so one figure is shown. For example, a photo
        // price of 10 plus a shirt total of 25 is formatted once as 35 in the locale currency.
        try {
            if (localeManager.isReady()) {
                cartTotalCostText.setText(String.format(getString(R.string.total_value),
                        CurrencyHelper.getPriceFormatted(PhotoOrderHelper.getInstance().calculatePrice() +
                                        ShirtOrderHelper.getInstance().getTotalPrice(),
                                localeManager.getCurrency())));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts photo items and shirt items together. For example, 3 photos and 2 shirts show "5",
     * and a total of 0 hides the badge instead of showing 0.
     */
    private void updateLiveCartPhotoCounter() {
        int photosCount = photoOrderHelper.getTotalItemsCount() + ShirtOrderHelper.getInstance().getTotalItemsCount();

        if (photosCount == 0) {
            liveCartPhotoCounter.setVisibility(View.GONE);
        } else {
            liveCartPhotoCounter.setText(String.valueOf(photosCount));
            liveCartPhotoCounter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves the prebuilt instances from mainMenuTabFragments instead of creating new ones in
     * getItem. The page count and each page therefore follow that list.
     */
    public class MainMenuPagerAdapter extends FragmentStatePagerAdapter {

        public MainMenuPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mainMenuTabFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mainMenuTabFragments.get(position);
        }
    }

    /**
     * Clears the photo order and reapplies the locale's currency and exchange rate, so the next
     * order starts with the current pricing settings.
     */
    private void reinitializePhotoOrder() {
        //reinitialize order
        PhotoOrderHelper.getInstance().resetOrder();
        PhotoOrderHelper.getInstance().setCurrency(localeManager.getCurrency());
        PhotoOrderHelper.getInstance().setExchangeRate(localeManager.getExchangeRate());
    }

    /**
     * The shirt order gets only the currency reapplied, with no exchange rate.
     */
    private void reinitializeShirtOrder() {
        //reinitialize order
        ShirtOrderHelper.getInstance().resetOrder();
        ShirtOrderHelper.getInstance().setCurrency(localeManager.getCurrency());
    }


    /**
     * Reads currentItem, so it returns the tab last passed to updateLayout.
     */
    @Override
    public MainMenuTabFragment getCurrentTabFragment() {
        return mainMenuTabFragments.get(currentItem);
    }

    /**
     * Returns the list element typed as TabFragment. item must be 0 to 3.
     */
    public TabFragment getTabFragment(int item) {
        return mainMenuTabFragments.get(item);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_menu;
    }

    /**
     * Resets the Facebook helper and logs out of Instagram. It then shows the two album screens
     * and finally PRODUCT_SELECTION on the product tab; the last showFragment call decides which
     * screen that tab ends on.
     */
    private void resetSocialGalleries() {
        FacebookHelper.resetInstance();
        InstagramHelper.getInstance().logout();
        getTabFragment(PRODUCT_SELECTION_ITEM).showFragment(FragmentIdHelper.FACEBOOK_ALBUMS);
        getTabFragment(PRODUCT_SELECTION_ITEM).showFragment(FragmentIdHelper.INSTAGRAM_ALBUMS);
        getTabFragment(PRODUCT_SELECTION_ITEM).showFragment(FragmentIdHelper.PRODUCT_SELECTION);
    }

    /**
     * Keeps one product type in the cart. Choosing photo formats while shirt products exist, or
     * shirt size while photo items exist, shows a dialog that leads to the cart instead of opening
     * the screen. A null shirt product list counts as empty here.
     */
    public void onEvent(MiscBus.ProductSelected event) {
        if (event.getType() == FragmentIdHelper.PHOTO_FORMATS
                && ShirtOrderHelper.getInstance().getShirtOrderProducts() != null
                && !ShirtOrderHelper.getInstance().getShirtOrderProducts().isEmpty()){
            endOrderOfAnotherProductType(R.string.dialog_product_end_order_tshirt);
        } else if (event.getType() == FragmentIdHelper.T_SHIRT_SIZE
                && PhotoOrderHelper.getInstance().getTotalItemsCount()>0){
            endOrderOfAnotherProductType(R.string.dialog_product_end_order_photo);
        } else {
            getTabFragment(PRODUCT_SELECTION_ITEM).showFragment(event.getType());
        }
    }

    /**
     * The two strings are the message and the OK label. The dialog's listener switches to the cart
     * tab without animation.
     */
    private void endOrderOfAnotherProductType(int resourceId){
        Misc.showAlertDialog(
                getContext(),
                Arrays.asList(getContext().getString(resourceId), getContext().getString(R.string.ok)),
                false,
                false,
                new SimpleEventListener() {
                    @Override
                    public void onEvent() {
                        viewPager.setCurrentItem(CART_ITEM, false);
                    }
                });

    }

    /**
     * Photo sources open with single-photo mode off. GoToTShirtPhotoSources opens the same screen
     * after turning it on, so the flag is written before showFragment in both handlers.
     */
    public void onEvent(MiscBus.FormatSelected event) {
        PrefHelper prefHelper = new PrefHelper(getActivity());
        prefHelper.setPickSinglePhotoMode(false);
        getTabFragment(PRODUCT_SELECTION_ITEM).showFragment(FragmentIdHelper.PHOTO_SOURCES);
    }

    public void onEvent(MiscBus.GoToOrdersDetailsEvent event) {
        getTabFragment(ORDERS_ITEM).showFragment(FragmentIdHelper.ORDERS_DETAILS);
    }

    /**
     * Login from an album screen returns the product tab to the Facebook albums once the keyboard
     * is hidden.
     */
    public void onEvent(UserBus.UserLoginFromAlbumSuccessEvent event) {
        SoftKeyboardManager.hideKeyboard(getActivity());
        getTabFragment(PRODUCT_SELECTION_ITEM).showFragment(FragmentIdHelper.FACEBOOK_ALBUMS);
    }

    public void onEvent(UserBus.InstagramPhotosFailure event) {
        Misc.showSpinner(getActivity(), false);
    }

    public void onEvent(UserBus.UserRegisterFromAlbumSuccessEvent event) {
        Misc.showSpinner(getActivity(), false);
        // The profile slot was built with screen 2 when the user was logged out. Its tab, the one
        // the pager holds, now keeps screen 3 as its screen once the account exists.
        mainMenuTabFragments.get(PROFILE_ITEM).getArguments().putInt("currentFragmentId", FragmentIdHelper.PROFILE);
        // With the argument updated, the profile tab shows the profile screen and the product tab
        // goes back to the Facebook albums.
        getTabFragment(PROFILE_ITEM).showFragment(FragmentIdHelper.PROFILE);
        getTabFragment(PRODUCT_SELECTION_ITEM).showFragment(FragmentIdHelper.FACEBOOK_ALBUMS);
    }

    /**
     * Opens the profile screen. If the login was requested by LoginUserBeforeCheckout, the cart is
     * selected next, and that page change clears loginBeforeCheckout. The orders refresh event is
     * posted in every case.
     */
    public void onEvent(UserBus.UserLoginSuccessEvent event) {
        SoftKeyboardManager.hideKeyboard(getActivity());

        getTabFragment(PROFILE_ITEM).showFragment(FragmentIdHelper.PROFILE);
        if (loginBeforeCheckout) {
            viewPager.setCurrentItem(CART_ITEM, false);
        }
        EventBus.getDefault().post(new UserBus().new GetOrdersAfterUserLoggedInEvent());
    }

    public void onEvent(MiscBus.RemovedSocialPhotos event) {
        updateLiveCartPhotoCounter();
        updateTotalCostText();
    }

    /**
     * A cancelled login only hides the spinner. ACCOUNT_USED picks the login_used strings and
     * every other error type picks the generic login strings, each with its code string as the
     * dialog's third entry.
     */
    public void onEvent(UserBus.UserLoginFailureEvent event) {
        Misc.showSpinner(getActivity(), false);
        if (event.getErrorType() != UserBus.UserLoginFailureEvent.LOGIN_CANCELED) {
            String errorText = event.getErrorType() == UserBus.UserLoginFailureEvent.ACCOUNT_USED ? getString(R.string.login_used_error) : getString(R.string.login_error);
            String errorTextCode = event.getErrorType() == UserBus.UserLoginFailureEvent.ACCOUNT_USED ? getString(R.string.login_used_error_cd) : getString(R.string.login_error_cd);
            Misc.showSpinner(getActivity(), false);
            List<String> list = new ArrayList<>();
            list.add(errorText);
            list.add(getString(R.string.ok));
            list.add(errorTextCode);
            Misc.showAlertDialog(getActivity(), list, true, false, null);
        }
    }

    /**
     * Returns each tab to its entry screen for a logged-out user: galleries reset on the product
     * tab, LOGIN on the profile tab, CART and ORDERS on their tabs. The pager then moves to the
     * profile tab with the default animated scroll.
     */
    public void onEvent(UserBus.ShowLoginFragmentEvent event) {
        //first get rid of the spinner (in case it's showing)
        Misc.showSpinner(getActivity(), false);

        resetSocialGalleries();

        getTabFragment(PROFILE_ITEM).showFragment(FragmentIdHelper.LOGIN);

        getTabFragment(CART_ITEM).showFragment(FragmentIdHelper.CART);
        getTabFragment(ORDERS_ITEM).showFragment(FragmentIdHelper.ORDERS);

        viewPager.setCurrentItem(PROFILE_ITEM);
    }

    /**
     * Only forwards the event as a SuccessfulPayment event.
     */
    public void onEvent(MiscBus.RechargedFromProfile event) {
        EventBus.getDefault().post(new UserBus().new SuccessfulPayment());
    }

    /**
     * With a pending checkout, the cart is selected before GoToCheckoutEvent is posted, so the
     * back-stack pop from that page change comes first. GoToCheckoutEvent is also handled in this
     * class by showing CHECKOUT on the cart tab.
     */
    public void onEvent(UserBus.UserRegisterSuccessEvent event) {
        Misc.showSpinner(getActivity(), false);
        getTabFragment(PROFILE_ITEM).showFragment(FragmentIdHelper.PROFILE);
        if (loginBeforeCheckout) {
            viewPager.setCurrentItem(CART_ITEM, false);
            EventBus.getDefault().post(new MiscBus.GoToCheckoutEvent());
        }
    }

    /**
     * Address screens open in whichever tab currentItem names, not a fixed tab. The payment,
     * profile-picture and profile album handlers below work the same way.
     */
    public void onEvent(UserBus.ShowAddressesEvent event) {
        getCurrentTabFragment().showFragment(FragmentIdHelper.ADDRESSES);
    }

    public void onEvent(UserBus.AddAddressEvent event) {
        getCurrentTabFragment().showFragment(FragmentIdHelper.ADD_ADDRESS);
    }

    public void onEvent(UserBus.PasswordResetRequestEvent event) {
        getTabFragment(PROFILE_ITEM).showFragment(FragmentIdHelper.RESET_PASSWORD);
    }

    public void onEvent(UserBus.GoToP24Payments event) {
        getCurrentTabFragment().showFragment(P24Fragment.ID);
    }

    public void onEvent(UserBus.GoToCardPayments event) {
        getCurrentTabFragment().showFragment(PaymentAmountFragment.CREDIT_CARD);
    }

    public void onEvent(UserBus.GoToPaypalPayments event) {
        getCurrentTabFragment().showFragment(PaymentAmountFragment.PAY_PAL);
    }

    /**
     * The chosen address is stored on currentUser before the edit screen opens.
     * event.getPosition() must index currentUser.getAddresses(), or get throws.
     */
    public void onEvent(UserBus.EditAddressEvent event) {
        currentUser.setCurrentAddress(currentUser.getAddresses().get(event.getPosition()));
        getCurrentTabFragment().showFragment(FragmentIdHelper.EDIT_ADDRESS);
    }

    public void onEvent(MiscBus.GoToTermsAndConditionsEvent event) {
        getTabFragment(PROFILE_ITEM).showFragment(FragmentIdHelper.WEB_VIEW_TERMS_AND_CONDITIONS);
    }

    public void onEvent(MiscBus.GoToPrivacyPolicyEvent event) {
        getTabFragment(PROFILE_ITEM).showFragment(FragmentIdHelper.WEB_VIEW_PRIVACY_POLICY);
    }

    public void onEvent(MiscBus.GoToDiscountPrivacyPolicyEvent event) {
        getTabFragment(PRODUCT_SELECTION_ITEM).showFragment(FragmentIdHelper.WEB_VIEW_DISCOUNT_PRIVACY_POLICY);
    }

    public void onEvent(MiscBus.ChangeProfilePicture event) {
        getCurrentTabFragment().showFragment(FragmentIdHelper.CHOOSE_PROFILE_SOURCES);
    }

    public void onEvent(MiscBus.AlbumItemClickProfile event) {
        getCurrentTabFragment().showFragment(FragmentIdHelper.CHOOSE_PROFILE_PHOTO);
    }

    /**
     * The product tab is moved to the photo formats screen before it is selected, so that screen
     * is already in place when the tab appears.
     */
    public void onEvent(MiscBus.ContinueShoppingPhotosFromCart event) {
        getTabFragment(PRODUCT_SELECTION_ITEM).showFragment(FragmentIdHelper.PHOTO_FORMATS);
        viewPager.setCurrentItem(PRODUCT_SELECTION_ITEM, false);
    }

    /**
     * Opens the shirt size screen through showFragment, unlike GoToTShirtSize, which adds its own
     * fragment.
     */
    public void onEvent(MiscBus.ContinueShoppingCupSellFromCart event) {
        getTabFragment(PRODUCT_SELECTION_ITEM).showFragment(FragmentIdHelper.T_SHIRT_SIZE);
        viewPager.setCurrentItem(PRODUCT_SELECTION_ITEM, false);
    }

    /**
     * updateLayout runs first so the indicators, panel and currentItem change even when the pager
     * is already on that item, since ViewPager then reports no selection. When the page does
     * change, onPageSelected runs updateLayout again with the same item, collapsing and
     * re-expanding the same tab.
     */
    public void onEvent(MiscBus.SetItemEvent event) {
        int itemNumber = event.getNextItem();

        updateLayout(itemNumber);
        viewPager.setCurrentItem(itemNumber);
    }

    /**
     * The flag is set last because selecting the profile page runs onPageSelected, which clears
     * it.
     */
    public void onEvent(MiscBus.LoginUserBeforeCheckout event) {
        updateLayout(PROFILE_ITEM);
        viewPager.setCurrentItem(PROFILE_ITEM);
        loginBeforeCheckout = true;
    }

    /**
     * The missing amount is posted sticky, so a subscriber that registers after this post still
     * receives it.
     */
    public void onEvent(MiscBus.RechargeAccountBeforeSubmitOrder event) {
        getCurrentTabFragment().showFragment(FragmentIdHelper.PAYMENT_METHOD);
        EventBus.getDefault().postSticky(new MiscBus().new FillFieldWithMissingAmount(event.getMissingAmount()));
    }

    public void onEvent(MiscBus.GoToCheckoutEvent event) {
        getTabFragment(CART_ITEM).showFragment(FragmentIdHelper.CHECKOUT);
    }

    public void onEvent(MiscBus.GoToPaymentEvent event) {
        getCurrentTabFragment().showFragment(FragmentIdHelper.PAYMENT_METHOD);
    }

    public void onEvent(MiscBus.CheckoutShipmentListEvent event) {
        getTabFragment(CART_ITEM).showFragment(event.getId());
    }

    /**
     * The product index is set on the photo order helper before the paper-type screen opens on the
     * cart tab.
     */
    public void onEvent(MiscBus.CheckoutPhotoFormatListEvent event) {
        photoOrderHelper.setEditableProduct(event.getProductIndex());
        getTabFragment(CART_ITEM).showFragment(FragmentIdHelper.PICK_PHOTO_PAPER_TYPE);
    }

    /**
     * When photo products and shirt products are both empty, the shirt shipping data is cleared
     * and the bottom panel hidden. The badge and total are refreshed either way, and the badge
     * hides itself at zero.
     */
    public void onEvent(MiscBus.ProductCopiesCountChangeEvent event) {
        if (PhotoOrderHelper.getInstance().getProducts().isEmpty() &&
                ShirtOrderHelper.getInstance().getShirtOrderProducts().isEmpty()) {
            ShirtOrderHelper.getInstance().setOrderShippingData(null);
            onCartEmptied();
        }
        updateLiveCartPhotoCounter();
        updateTotalCostText();
    }

    public void onEvent(MiscBus.RefreshTotalCostEvent event) {
        updateLiveCartPhotoCounter();
        updateTotalCostText();
    }

    public void onEvent(MiscBus.PhotoCountChangeEvent event) {
        updateLiveCartPhotoCounter();
        updateTotalCostText();
    }

    /**
     * The text is rewritten only when both exchange rate and currency are known; otherwise the
     * previous text stays. It reads as "label: amount". Visibility follows currentUser.hasFunds()
     * in both cases, and the spinner is hidden at the end.
     */
    public void onEvent(UserBus.BalanceReadyEvent event) {
        if (localeManager.getExchangeRate() != null && localeManager.getCurrency() != null) {
            String balanceInEuro = CurrencyHelper.getPriceInEuroInBasicUnit(event.getBalance().getAmount(), localeManager.getExchangeRate(), localeManager.getCurrency());
            accountBalanceText.setText(String.format("%s: %s", getResources().getString(R.string.account_balance), balanceInEuro));
        }
        if (!currentUser.hasFunds()) {
            accountBalanceText.setVisibility(View.INVISIBLE);
        } else {
            accountBalanceText.setVisibility(View.VISIBLE);
        }
        Misc.showSpinner(getActivity(), false);
    }

    public void onEvent(MiscBus.GoToOrdersEvent event) {
        viewPager.setCurrentItem(ORDERS_ITEM);
    }

    /**
     * Only the text is cleared; visibility is left as it was.
     */
    public void onEvent(UserBus.UserLogoutEvent event) {
        accountBalanceText.setText("");
    }

    public void onEvent(MiscBus.GoToPhotoFormats event) {
        getTabFragment(PRODUCT_SELECTION_ITEM).showFragment(FragmentIdHelper.PHOTO_FORMATS);
    }

    public void onEvent(MiscBus.PromoBannerFragment event) {
        chooseScreenToDisplay(event.getFragmentId());
    }

    public void onEvent(MiscBus.MorePromoPhotos event) {
        viewPager.setCurrentItem(PRODUCT_SELECTION_ITEM);
    }

    /**
     * Behaves exactly like tapping the user icon, including the back-stack pop when the profile
     * tab is already shown.
     */
    public void onEvent(MiscBus.OldUserPopUpRedirectionEvent event) {
        onUserIconPress();
    }

    /**
     * Behaves exactly like tapping the cart icon.
     */
    public void onEvent(MiscBus.ContinueOrderRedirectionEvent event) {
        onCartIconPress();
    }

    public void onEvent(MiscBus.PopAlbumToPhotoFormat event) {
        getTabFragment(PRODUCT_SELECTION_ITEM).showFragment(FragmentIdHelper.PHOTO_FORMATS);
    }

    private void chooseScreenToDisplay(int fragmentId) {
        // The tab comes from the id asked for, so screen 3's fallback stays on the profile tab.
        int pagerItem = getPagerItemFromId(fragmentId);
        // screen 3 needs a logged-in user, otherwise fall back to screen 2
        if (fragmentId == FragmentIdHelper.PROFILE && ParseUser.getCurrentUser() == null) {
            fragmentId = FragmentIdHelper.LOGIN;
        }
        // updateLayout runs before the page switch. currentItem is therefore already the new tab
        // when getCurrentTabFragment picks where to show fragmentId, and the layout updates even
        // if the pager was already on that tab.
        updateLayout(pagerItem);
        viewPager.setCurrentItem(pagerItem);
        getCurrentTabFragment().showFragment(fragmentId);
    }

    // reduces the id to its leading digit and maps it to a zero-based pager item
    private int getPagerItemFromId(int id) {
        // Example: 312 becomes 31, then 3, giving item 2; 4 is not divided and gives item 3. Only
        // a leading digit of 1 to 4 yields one of the four tabs.
        while (id>4){
            id = id/10;
        }
        return id -1;
    }

    /**
     * Bypasses showFragment. A TShirtSizeFragment built with the event's header resource is added,
     * not replaced, into the product tab's item_container, and back-stacked under T_SHIRT_SIZE so
     * Back removes it. The TabFragment is cast to Fragment to reach its child fragment manager.
     */
    public void onEvent(MiscBus.GoToTShirtSize event) {
        ((Fragment) getTabFragment(PRODUCT_SELECTION_ITEM))
                .getChildFragmentManager()
                .beginTransaction()
                .add(
                        R.id.item_container,
                        TShirtSizeFragment.newInstance(event.getHeaderResourceId()),
                        "T_SHIRT_SIZE")
                .addToBackStack("T_SHIRT_SIZE")
                .commit();
    }

    public void onEvent(MiscBus.GoToTShirtPattern event) {
        getTabFragment(PRODUCT_SELECTION_ITEM).showFragment(FragmentIdHelper.T_SHIRT_PATTERN);
    }

    /**
     * Single-photo mode is turned on before the shared photo sources screen opens.
     */
    public void onEvent(MiscBus.GoToTShirtPhotoSources event) {
        PrefHelper prefHelper = new PrefHelper(getActivity());
        prefHelper.setPickSinglePhotoMode(true);
        getTabFragment(PRODUCT_SELECTION_ITEM).showFragment(FragmentIdHelper.PHOTO_SOURCES);
    }

    public void onEvent(MiscBus.GoToTShirtEmblem event) {
        getTabFragment(PRODUCT_SELECTION_ITEM).showFragment(FragmentIdHelper.T_SHIRT_EMBLEM);
    }


    /**
     * Once a shirt is chosen, the handler clears the activity back stack, selects the cart with
     * the default animation, refreshes the badge and total, hides the spinner, and only then posts
     * ShirtGenerated.
     */
    public void onEvent(ShirtBus.ShirtChosen event) {
        ((MainActivity) getActivity()).popWholeBackStack();
        viewPager.setCurrentItem(MainMenuFragment.CART_ITEM);
        updateLiveCartPhotoCounter();
        updateTotalCostText();
        Misc.showSpinner(getActivity(), false);
        EventBus.getDefault().post(new ShirtBus.ShirtGenerated());
    }

    /**
     * After a paid order, the activity's shown view is reset and switched before the back stack is
     * popped. Both orders are then reset with the current locale settings.
     */
    public void onEvent(CupSellBus.CupSellOrderTransactionPaid event) {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.resetShownView();
        mainActivity.showView(9);
        mainActivity.popWholeBackStack();
        reinitializePhotoOrder();
        reinitializeShirtOrder();
    }

    /**
     * Clears the activity back stack, then returns to the product tab without animation.
     */
    public void onEvent(MiscBus.ContinueShopping event) {
        ((MainActivity) getActivity()).popWholeBackStack();
        viewPager.setCurrentItem(MainMenuFragment.PRODUCT_SELECTION_ITEM, false);
    }

    public void onEvent(MiscBus.CheckoutDetailPickedEvent event) {
        updateTotalCostText();
    }

    public void onEvent(CupSellBus.DeletedAllCupSellProducts event) {
        onCartEmptied();
    }

    /**
     * Only hides the bottom panel; the item badge and total text are left as they are.
     */
    private void onCartEmptied() {
        cartBottomPanel.setVisibility(View.GONE);
    }

}
