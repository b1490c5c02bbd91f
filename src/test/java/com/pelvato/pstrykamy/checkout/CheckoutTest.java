/*
 * Robolectric tests of the checkout summary and of the order price. The UI tests sign in, fill the
 * cart with CartTest.addPrints, open the summary, and go through its row pickers (postage,
 * packaging, paper, address book), checking row texts, totals, struck prices and refusals. The
 * private helpers read rows, open a row's picker and wait until the expected number of options has
 * loaded, and pick one and wait for the summary to return. The last two tests skip the UI and
 * check PhotoOrderHelper.calculatePrice on a format built locally at 18 cents a print.
 */
package com.pelvato.pstrykamy.checkout;

import static com.pelvato.pstrykamy.AppTestSupport.click;
import static com.pelvato.pstrykamy.AppTestSupport.emptyCart;
import static com.pelvato.pstrykamy.AppTestSupport.finishAll;
import static com.pelvato.pstrykamy.AppTestSupport.logInNewUser;
import static com.pelvato.pstrykamy.AppTestSupport.openCheckout;
import static com.pelvato.pstrykamy.AppTestSupport.saveAddress;
import static com.pelvato.pstrykamy.AppTestSupport.text;
import static com.pelvato.pstrykamy.AppTestSupport.topOfTab;
import static com.pelvato.pstrykamy.AppTestSupport.waitUntil;
import static com.pelvato.pstrykamy.checkout.CartTest.addPrints;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.fragments.address.AddressListFragment;
import com.pelvato.pstrykamy.fragments.checkout.CheckoutDetailsFragment;
import com.pelvato.pstrykamy.fragments.checkout.CheckoutFragment;
import com.pelvato.pstrykamy.fragments.payment.PaymentMethodsFragment;
import com.pelvato.pstrykamy.models.OrderAddress;
import com.pelvato.pstrykamy.models.PackagingType;
import com.pelvato.pstrykamy.models.PercentageDiscount;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.models.PhotoFormat;
import com.pelvato.pstrykamy.models.PhotoPaperType;
import com.pelvato.pstrykamy.models.PhotoPrintProduct;
import com.pelvato.pstrykamy.models.PostageType;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.entities.Album;
import com.pelvato.pstrykamy.utils.entities.CheckoutCategory;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.viewmodels.CheckoutDetailViewModel;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Before
    public void setUp() {
        // Clears the order singleton, since the price tests build positions on it directly and
        // would otherwise add to an earlier test's items.
        emptyCart();
    }

    @After
    public void tearDown() {
        finishAll();
    }

    private static ListView list(MainActivity main, int id) {
        // The summary's lists are looked up inside the fragment on top of the current tab, so the
        // helper only works while the checkout summary is shown.
        return topOfTab(main).getView().findViewById(id);
    }

    /**
     * Primary, secondary and price texts of a summary row.
     */
    private static List<String> row(MainActivity main, int listId, int position) {
        View row = list(main, listId).getChildAt(position);
        // Shipment rows and photo format rows have different layouts, so the list id chooses which
        // text views to read.
        boolean shipment = listId == R.id.checkout_shipment_list;
        // A shipment row gives three texts (title, choice, price); a format row gives four (format
        // label, item count, paper, price).
        return shipment
                ? Arrays.asList(text(row, R.id.item_checkout_shipment_primary_text),
                text(row, R.id.item_checkout_shipment_secondary_text), text(row, R.id.item_checkout_shipment_price))
                : Arrays.asList(text(row, R.id.item_checkout_photo_format_label), text(row, R.id.item_checkout_photo_format_primary_text),
                text(row, R.id.item_checkout_photo_format_secondary_text), text(row, R.id.item_checkout_photo_format_price));
    }

    private static String total(MainActivity main) {
        return text(topOfTab(main).getView(), R.id.checkout_total_text);
    }

    private static void clickRow(MainActivity main, int listId, int position) {
        ListView list = list(main, listId);
        // Fires the list's item click for the row; the position doubles as the row id here.
        list.performItemClick(list.getChildAt(position), position, position);
        // Runs what the click posted to the main looper, so the next screen has been pushed when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the picker of a summary row and returns its option rows once the server has answered.
     */
    private static RecyclerView openPicker(MainActivity main, int listId, int position, int options) {
        clickRow(main, listId, position);
        waitUntil("the picker", () -> topOfTab(main) instanceof CheckoutDetailsFragment);
        RecyclerView rows = topOfTab(main).getView().findViewById(R.id.checkout_details_recycler_view);
        // Options come from the server, so the wait is on the exact count expected; with a wrong
        // count the wait never succeeds.
        waitUntil("the options", () -> rows.getChildCount() == options);
        return rows;
    }

    private static View option(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(text(rows.getChildAt(i), R.id.checkout_details_item_name))) {
                return rows.getChildAt(i);
            }
        }
        // Fails the test naming the missing option instead of returning null to the caller.
        throw new AssertionError("no option " + name);
    }

    private static void pick(MainActivity main, RecyclerView rows, String name) {
        click(option(rows, name));
        // Choosing an option pops the picker, so the summary fragment is back on top once this
        // returns.
        waitUntil("back on the summary", () -> topOfTab(main) instanceof CheckoutFragment);
    }

    private static String balanceShown(MainActivity main) {
        return text(main, R.id.account_balance_text);
    }

    @Test
    public void theSummaryShowsItsRowsAndTotalAndRefusesPayWhileARowIsMissing() {
        // A large balance, so only the missing fields can stop the payment here.
        logInNewUser(100000);
        MainActivity main = openCheckout(() -> addPrints("Print 10x15", 12));

        // Before any pick each shipment row shows its prompt and an empty price.
        assertEquals(Arrays.asList("Recipient", "Choose the recipient", ""), row(main, R.id.checkout_shipment_list, 0));
        assertEquals(Arrays.asList("Delivery", "Choose the delivery", ""), row(main, R.id.checkout_shipment_list, 1));
        assertEquals(Arrays.asList("Packaging", "Choose the packaging", ""), row(main, R.id.checkout_shipment_list, 2));
        // The format row shows 12 prints at 18 cents, so 2.16 € before a paper is chosen, and the
        // total equals that row.
        assertEquals(Arrays.asList("10 x 15", "12 items", "Choose the paper", "2.16 €"), row(main, R.id.checkout_photo_format_list, 0));
        assertEquals("Total: 2.16 €", total(main));

        click(topOfTab(main).getView().findViewById(R.id.checkout_pay_button));
        // Pay with unset rows shows the fill_missing_fields alert and stays on the summary.
        assertEquals(main.getString(R.string.fill_missing_fields),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(true, topOfTab(main) instanceof CheckoutFragment);
    }

    @Test
    public void picksOfPostagePackagingAndPaperShowInTheSummaryAndAShortBalanceAsksForATopUp() {
        // A balance of 1000 in the account's currency, which the final check converts to euro
        // cents.
        logInNewUser(1000);
        MainActivity main = openCheckout(() -> addPrints("Print 10x15", 12));
        waitUntil("the balance", () -> balanceShown(main).startsWith("Account balance"));
        // An address is set on the helper directly so the recipient row is filled without going
        // through the address book.
        PhotoOrderHelper.getInstance().setAddress(saveAddress("Prosta"));

        RecyclerView postage = openPicker(main, R.id.checkout_shipment_list, 1, 2);
        // Letter post costs 2.28 € and has no struck price, so its strike view is gone.
        assertEquals("+2.28 €", text(option(postage, "Letter post"), R.id.checkout_details_item_price));
        assertEquals(View.GONE, option(postage, "Letter post").findViewById(R.id.checkout_details_item_price_strike).getVisibility());
        pick(main, postage, "Courier");
        assertEquals(Arrays.asList("Delivery", "Courier", "+3.90 €"), row(main, R.id.checkout_shipment_list, 1));
        // 2.16 € of prints plus 3.90 € courier gives 6.06 €.
        assertEquals("Total: 6.06 €", total(main));

        pick(main, openPicker(main, R.id.checkout_shipment_list, 2, 2), "Envelope");
        // Envelope adds 50 cents, shown as "+50 c" rather than in euro.
        assertEquals(Arrays.asList("Packaging", "Envelope", "+50 c"), row(main, R.id.checkout_shipment_list, 2));

        RecyclerView papers = openPicker(main, R.id.checkout_photo_format_list, 0, 2);
        assertEquals("Choose the paper for 10 x 15", text(topOfTab(main).getView(), R.id.checkout_details_header));
        // Matt has a struck price, so its strike view is visible.
        assertEquals(View.VISIBLE, option(papers, "Matt").findViewById(R.id.checkout_details_item_price_strike).getVisibility());
        pick(main, papers, "Matt");
        assertEquals(Arrays.asList("10 x 15", "12 items", "Matt", "2.52 €"), row(main, R.id.checkout_photo_format_list, 0));
        // Matt raises the row from 2.16 € to 2.52 €, 3 cents more on each of 12 prints, so the
        // total is 2.16 + 0.36 + 3.90 + 0.50 = 6.92 €; the cart's bottom panel shows the same
        // total.
        assertEquals("Total: 6.92 €", total(main));
        assertEquals("Total: 6.92 €", text(main, R.id.cart_total_cost_text));

        // 10 zł of balance is 2.53 € at 3.94
        click(topOfTab(main).getView().findViewById(R.id.checkout_pay_button));
        waitUntil("the top-up methods", () -> topOfTab(main) instanceof PaymentMethodsFragment);
        // 1000 at 3.94 to the euro is 253.8, kept as 253 cents, so 692 - 253 = 439 cents is posted
        // as the sticky amount that the top-up screen fills in.
        assertEquals(692 - 253, EventBus.getDefault().getStickyEvent(MiscBus.FillFieldWithMissingAmount.class).getMissingAmount());
    }

    @Test
    public void inPromoModeThePickersOfferThePromoOptionsAndStruckPricesAreInTheLocaleCurrency() {
        logInNewUser(0);
        MainActivity main = openCheckout(() -> {
            PhotoOrderHelper.getInstance().isDiscount = true;
            // A free promo format in promo mode, so the pickers offer the promo's options.
            addPrints("Free square 10x10", 12);
        });

        RecyclerView postage = openPicker(main, R.id.checkout_shipment_list, 1, 2);
        View letter = option(postage, "Letter post");
        // In promo mode letter post is free and its strike view shows the regular price.
        assertEquals("Free", text(letter, R.id.checkout_details_item_price));
        assertEquals(View.VISIBLE, letter.findViewById(R.id.checkout_details_item_price_strike).getVisibility());

        // a struck price is labelled in the locale's currency
        PostageType dearer = new PostageType();
        // Prices on these model objects are cents in euro: 390 charged, 500 struck through.
        dearer.put("priceEUR", 390);
        dearer.put("strikedPriceEUR", 500);
        // The view model formats the 500 cent struck price as "+5 €"; the category's other
        // arguments play no part in this check.
        assertEquals("+5 €", new CheckoutDetailViewModel(main, dearer,
                new CheckoutCategory("", "", "", null, 452, false)).getStrikedPrice());
    }

    @Test
    public void theRecipientIsPickedFromTheAddressBook() {
        logInNewUser(0);
        // Saved before the checkout opens, so the address book shows exactly one entry.
        saveAddress("Prosta");
        MainActivity main = openCheckout(() -> addPrints("Print 10x15", 12));

        // Row 0 of the shipment list is the recipient; its click opens the address book rather
        // than a details picker.
        clickRow(main, R.id.checkout_shipment_list, 0);
        waitUntil("the address book", () -> topOfTab(main) instanceof AddressListFragment);
        RecyclerView addresses = topOfTab(main).getView().findViewById(R.id.addresses_recycler_view);
        waitUntil("the addresses", () -> addresses.getChildCount() == 1);
        click(addresses.getChildAt(0));
        waitUntil("back on the summary", () -> topOfTab(main) instanceof CheckoutFragment);

        // The recipient row now shows the saved name and no price.
        assertEquals(Arrays.asList("Recipient", "Jan Kowalski", ""), row(main, R.id.checkout_shipment_list, 0));
        View recipient = topOfTab(main).getView().findViewById(R.id.checkout_recipient_container);
        // The recipient container's first child holds the address lines; its second line is the
        // street and number.
        ViewGroup lines = (ViewGroup) ((ViewGroup) recipient).getChildAt(0);
        assertEquals("Prosta 1", ((TextView) lines.getChildAt(1)).getText().toString());
    }

    @Test
    public void inPromoModeAnAddressAlreadyUsedForThePromoIsRefused() {
        logInNewUser(0);
        OrderAddress used = saveAddress("Prosta");
        PhotoOrderHelper order = PhotoOrderHelper.getInstance();
        order.isDiscount = true;
        // Places a promo order for this address, so the backend keeps a Promo15Address row for the
        // user.
        order.setAddress(used);
        order.orderSuccessfullySubmitted();
        waitUntil("the promo address stored", () -> {
            try {
                // Errors while counting count as not yet stored, so the wait retries instead of
                // failing the test.
                return ParseQuery.getQuery("Promo15Address").whereEqualTo("user", ParseUser.getCurrentUser()).count() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        // Clears the address again, so any address seen afterwards must come from the address book
        // pick.
        order.setAddress(null);
        MainActivity main = openCheckout(() -> addPrints("Free square 10x10", 12));

        clickRow(main, R.id.checkout_shipment_list, 0);
        waitUntil("the address book", () -> topOfTab(main) instanceof AddressListFragment);
        RecyclerView addresses = topOfTab(main).getView().findViewById(R.id.addresses_recycler_view);
        waitUntil("the addresses", () -> addresses.getChildCount() == 1);
        // Kept so the wait below can tell a new alert from one shown earlier in the run.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(addresses.getChildAt(0));
        waitUntil("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals(main.getString(R.string.photo_format_discount_address_used),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refused address is not set on the order.
        assertNull(PhotoOrderHelper.getInstance().getAddress());
    }

    @Test
    public void theOrderPriceAddsPaperPerPrintSetsPostagePackagingThenTheDiscount() {
        PhotoOrderHelper order = PhotoOrderHelper.getInstance();
        // 5 photos at 18 cents, then incCopiesModifier makes it two sets.
        PhotoPrintProduct prints = printsAt18(order, 5);
        prints.incCopiesModifier();
        PhotoPaperType paper = new PhotoPaperType();
        paper.put("priceEUR", 3);
        prints.setPhotoPaperType(paper);
        // Paper costs 3 cents a print, so each set is 5 × 18 + 5 × 3 = 105 and two sets are 210.
        assertEquals(2 * (5 * 18 + 5 * 3), order.calculatePrice());

        PostageType postage = new PostageType();
        postage.put("priceEUR", 390);
        PackagingType packaging = new PackagingType();
        packaging.put("priceEUR", 50);
        order.setPostageType(postage);
        order.setPackagingType(packaging);
        // 210 + 390 postage + 50 packaging = 650.
        assertEquals(650, order.calculatePrice());

        PercentageDiscount discount = new PercentageDiscount();
        discount.put("value", "15");
        order.setPercentageDiscount(discount);
        // The 15% discount applies to the whole 650, postage and packaging included: 552.5 comes
        // out as 552.
        assertEquals(552, order.calculatePrice());
        discount.put("value", "10");
        // The helper reads the discount's value when calculating, so changing it on the same
        // object gives 650 × 0.9 = 585.
        assertEquals(585, order.calculatePrice());
    }

    @Test
    public void framingEveryPhotoChargesTheFramePriceOnEach() {
        PhotoOrderHelper order = PhotoOrderHelper.getInstance();
        PhotoPrintProduct prints = printsAt18(order, 2);
        prints.getPhotos().get(0).setFrame(prints, true);
        prints.getPhotos().get(0).setFramePrice(40);

        // Applies the 40 cent frame to each photo, so two photos cost 2 × (18 + 40) = 116.
        prints.reverseFrameInAll(40);
        assertEquals(2 * (18 + 40), order.calculatePrice());
    }

    /** A new order position of a format at 18 a print, holding the given number of photos. */
    private static PhotoPrintProduct printsAt18(PhotoOrderHelper order, int photos) {
        // The format is built locally instead of loaded from the backend, so the unit price is
        // fixed at 18 cents.
        PhotoFormat format = new PhotoFormat();
        format.put("unitPriceEUR", 18);
        // Opens the position the clicks below go to; with the helper emptied in setUp, this is the
        // order's only position.
        order.prepareNewPosition(format);
        for (int i = 0; i < photos; i++) {
            Photo photo = new Photo(Photo.PHOTO_NORMAL);
            photo.setPath("/p" + i);
            order.onPhotoClick(new Album(0), photo);
        }
        return (PhotoPrintProduct) order.getCurrentProduct();
    }
}
