/*
 * Robolectric tests of the cart tab. Each test starts from an empty cart, then fills it through
 * the same order helper the photo pickers use, or by designing a shirt, and drives the cart's
 * views to check the badge, the total and the dialogs. addPrints and openCart are static so
 * CheckoutTest can reuse them. openCart waits for the locale's exchange rate and currency, fills
 * the cart, then posts the photo count event so the badge and list refresh. setUp and tearDown
 * bracket every test, so no order or activity is carried from one test into the next.
 */
package com.pelvato.pstrykamy.checkout;

import static com.pelvato.pstrykamy.AppTestSupport.click;
import static com.pelvato.pstrykamy.AppTestSupport.design;
import static com.pelvato.pstrykamy.AppTestSupport.emptyCart;
import static com.pelvato.pstrykamy.AppTestSupport.finishAll;
import static com.pelvato.pstrykamy.AppTestSupport.launch;
import static com.pelvato.pstrykamy.AppTestSupport.logInNewUser;
import static com.pelvato.pstrykamy.AppTestSupport.patterns;
import static com.pelvato.pstrykamy.AppTestSupport.text;
import static com.pelvato.pstrykamy.AppTestSupport.topOfTab;
import static com.pelvato.pstrykamy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.viewpager.widget.ViewPager;

import com.parse.ParseQuery;
import com.pelvato.pstrykamy.AppTestSupport;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.fragments.checkout.CheckoutFragment;
import com.pelvato.pstrykamy.fragments.photo.PhotoFormatFragment;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.models.PhotoFormat;
import com.pelvato.pstrykamy.models.PhotoPrintProduct;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.entities.Album;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Before
    public void setUp() {
        // Clears the order kept by the helper singleton; without this, prints added by an earlier
        // test would change the counts and totals asserted here.
        emptyCart();
    }

    @After
    public void tearDown() {
        // Finishes every launched activity so the next test's launch() starts a new MainActivity.
        finishAll();
    }

    /**
     * Puts prints of a seeded format in the cart, as the photo pickers do.
     */
    static PhotoPrintProduct addPrints(String formatName, int prints) {
        try {
            // Loads the format seeded on the backend by its English name; getFirst throws when no
            // row matches, which the catch below turns into a test failure that keeps the cause.
            PhotoFormat format = ParseQuery.getQuery(PhotoFormat.class).whereEqualTo("nameEN", formatName).getFirst();
            PhotoOrderHelper order = PhotoOrderHelper.getInstance();
            // Opens a new order position for this format; the photo clicks below are added to it,
            // and getCurrentProduct returns it.
            order.prepareNewPosition(format);
            Album album = new Album(0);
            for (int i = 0; i < prints; i++) {
                Photo photo = new Photo(Photo.PHOTO_NORMAL);
                // Each photo gets its own path, p0.jpg up to p(prints-1).jpg, so the loop gives
                // one photo per print asked for.
                photo.setPath("/sdcard/DCIM/p" + i + ".jpg");
                order.onPhotoClick(album, photo);
            }
            return (PhotoPrintProduct) order.getCurrentProduct();
        } catch (Exception e) {
            // Rethrown as an AssertionError so callers, including lambdas passed to openCart, need
            // no checked exception handling.
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the app, fills the cart once the locale's currency is known, tells the app as the
     * photo picker does, and opens the cart tab.
     */
    static MainActivity openCart(Runnable fill) {
        MainActivity main = launch();
        // Prices in the cart are shown in the locale's currency, so filling before both values
        // arrive would leave the totals unconverted.
        waitUntil("the locale", () -> PhotoOrderHelper.getInstance().getExchangeRate() != null
                && PhotoOrderHelper.getInstance().getCurrency() != null);
        fill.run();
        // Posts the event that the photo picker posts, which makes the app refresh its photo
        // counter badge.
        EventBus.getDefault().post(new MiscBus.PhotoCountChangeEvent());
        click(main.findViewById(R.id.main_menu_navbar_cart));
        return main;
    }

    @Test
    public void theCartCountsSetsDeletesWithItsDialogAndContinuesShopping() {
        logInNewUser(0);
        MainActivity main = openCart(() -> addPrints("Print 10x15", 12));
        View cart = topOfTab(main).getView();
        // 12 prints at 18 cents each give the 2.16 € total asserted next.
        assertEquals("12", text(main, R.id.live_cart_photo_counter));
        assertEquals("Total: 2.16 €", text(main, R.id.cart_total_cost_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cart_bottom_panel).getVisibility());
        ExpandableListView groups = cart.findViewById(R.id.orders_expandable_list_view);
        // Group row 0 is the one 10x15 product; its count label shows how many photos a set holds.
        assertEquals("12 items", text(groups.getChildAt(0), R.id.product_list_item_count));

        // one more set of the 12 prints
        click(groups.getChildAt(0).findViewById(R.id.product_list_header));
        // The counter buttons only exist once the header click has expanded the group, so the test
        // waits for them.
        waitUntil("the expanded group", () -> groups.getChildAt(0).findViewById(R.id.counter_plus) != null);
        click(groups.getChildAt(0).findViewById(R.id.counter_plus));
        // The plus adds a second set of the same 12 photos, so the badge counts 24 and the total
        // doubles to 4.32 €.
        waitUntil("two sets", () -> "24".equals(text(main, R.id.live_cart_photo_counter)));
        assertEquals("Total: 4.32 €", text(main, R.id.cart_total_cost_text));
        click(groups.getChildAt(0).findViewById(R.id.counter_minus));
        waitUntil("one set", () -> "12".equals(text(main, R.id.live_cart_photo_counter)));

        // Leaves the cart for the photo formats, then comes back through the navbar; the views
        // held in cart and groups are used again afterwards.
        click(cart.findViewById(R.id.continue_shopping));
        waitUntil("the photo formats", () -> topOfTab(main) instanceof PhotoFormatFragment);
        click(main.findViewById(R.id.main_menu_navbar_cart));

        // minus on the last set asks before removing the product
        click(groups.getChildAt(0).findViewById(R.id.counter_minus));
        // With one set left, minus shows a confirm dialog instead of going to zero; the test takes
        // the latest dialog Robolectric recorded.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove this product from the cart?", shadowTitle(dialog));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil("the empty cart", () -> cart.findViewById(R.id.empty_cart_overlay).getVisibility() == View.VISIBLE);
        // With the product removed the empty overlay shows and the badge is hidden rather than
        // showing 0.
        assertEquals(View.GONE, main.findViewById(R.id.live_cart_photo_counter).getVisibility());
    }

    @Test
    public void inPromoModeAGroupsPlusAddsASetWhileTheCartStaysWithinTheLimit() {
        logInNewUser(0);
        MainActivity main = openCart(() -> {
            // Puts the order in promo mode before the prints are added, so the position is created
            // under the promo rules.
            PhotoOrderHelper.getInstance().isDiscount = true;
            addPrints("Print 10x15", 3);
        });
        ExpandableListView groups = topOfTab(main).getView().findViewById(R.id.orders_expandable_list_view);
        click(groups.getChildAt(0).findViewById(R.id.product_list_header));
        waitUntil("the expanded group", () -> groups.getChildAt(0).findViewById(R.id.counter_plus) != null);
        click(groups.getChildAt(0).findViewById(R.id.counter_plus));
        // Each plus adds another set of 3, taking the cart from 3 to 6 and then 9 photos.
        waitUntil("two sets", () -> "6".equals(text(main, R.id.live_cart_photo_counter)));
        // 6 + 3 is within the promo's 10
        click(groups.getChildAt(0).findViewById(R.id.counter_plus));
        waitUntil("three sets", () -> "9".equals(text(main, R.id.live_cart_photo_counter)));
    }

    @Test
    public void aPhotoOrderUnderTenPrintsIsRefused() {
        logInNewUser(0);
        // 9 prints is one short of the ten-print minimum for a photo order.
        MainActivity main = openCart(() -> addPrints("Print 10x15", 9));

        click(topOfTab(main).getView().findViewById(R.id.go_to_checkout));
        // The refusal is an alert whose message is the cart_too_small_order string, and the
        // checkout screen is not opened.
        assertEquals(main.getString(R.string.cart_too_small_order),
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(false, topOfTab(main) instanceof CheckoutFragment);
    }

    @Test
    public void aShirtCartShowsItsBadgePanelAndTotalAndALoggedOutBuyerIsSentToLogIn() {
        // A logged-out run: no logInNewUser here, only one device photo for the shirt designer to
        // use.
        AppTestSupport.onePhotoOnTheDevice();
        MainActivity main = launch();
        click(main.findViewById(R.id.main_menu_item_container));
        // Designs a shirt from the first pattern under the men's button, which lands on the cart
        // showing that shirt.
        design(main, patterns(main, R.id.button_man).getChildAt(0), 0);
        ExpandableListView groups = topOfTab(main).getView().findViewById(R.id.orders_expandable_list_view);
        waitUntil("the shirt row", () -> groups.getChildCount() == 1
                && "1 pcs".equals(text(groups.getChildAt(0), R.id.item_cupsell_list_item_count)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cart_bottom_panel).getVisibility());
        assertEquals("1", text(main, R.id.live_cart_photo_counter));
        // A single shirt gives the badge 1 and a total of 12.50 €.
        assertEquals("Total: 12.50 €", text(main, R.id.cart_total_cost_text));

        click(topOfTab(main).getView().findViewById(R.id.go_to_checkout));
        ViewPager tabs = main.findViewById(R.id.main_menu_view_pager);
        // Checkout from a logged-out session moves the main pager to tab index 2 instead of
        // opening the checkout.
        assertEquals(2, tabs.getCurrentItem());
    }

    @Test
    public void photosBesideAShirtAreCountedAloneForTheMinimumAtCheckout() {
        logInNewUser(0);
        AppTestSupport.onePhotoOnTheDevice();
        MainActivity main = launch();
        click(main.findViewById(R.id.main_menu_item_container));
        design(main, patterns(main, R.id.button_man).getChildAt(0), 0);
        // 12 prints are added beside the shirt after the design; the minimum of ten is checked on
        // the prints alone, so the shirt does not count toward it.
        addPrints("Print 10x15", 12);
        // Tells the app the photo count changed, as openCart does, since this test fills the cart
        // without it.
        EventBus.getDefault().post(new MiscBus.PhotoCountChangeEvent());

        click(topOfTab(main).getView().findViewById(R.id.go_to_checkout));
        assertEquals(true, topOfTab(main) instanceof CheckoutFragment);
    }

    static String shadowTitle(AlertDialog dialog) {
        // Reads the title Robolectric's shadow recorded for the dialog, which the AlertDialog
        // itself does not expose.
        return org.robolectric.Shadows.shadowOf(dialog).getTitle().toString();
    }
}
