/*
 * Robolectric tests of paying at checkout. Each test logs in a user, fills the photo or shirt cart
 * through the order helper singletons and opens the checkout. It then presses pay and checks the
 * dialog shown, the rows the server holds and the user's balance. Photo orders go through
 * payAndUpload, which starts the upload screen with the recorded intent and hands its result back
 * to the main screen. Shirt orders are paid straight from the checkout. Failures are provoked by
 * lowering the balance or by ending the session before paying, and server state is read back with
 * master-key queries through rows.
 */
package com.pelvato.pstrykamy.payments;

import static com.pelvato.pstrykamy.AppTestSupport.click;
import static com.pelvato.pstrykamy.AppTestSupport.emptyCart;
import static com.pelvato.pstrykamy.AppTestSupport.finishAll;
import static com.pelvato.pstrykamy.AppTestSupport.logInNewUser;
import static com.pelvato.pstrykamy.AppTestSupport.mainMenu;
import static com.pelvato.pstrykamy.AppTestSupport.master;
import static com.pelvato.pstrykamy.AppTestSupport.openCheckout;
import static com.pelvato.pstrykamy.AppTestSupport.pointer;
import static com.pelvato.pstrykamy.AppTestSupport.saveAddress;
import static com.pelvato.pstrykamy.AppTestSupport.seeded;
import static com.pelvato.pstrykamy.AppTestSupport.start;
import static com.pelvato.pstrykamy.AppTestSupport.text;
import static com.pelvato.pstrykamy.AppTestSupport.topOfTab;
import static com.pelvato.pstrykamy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.pelvato.pstrykamy.AppTestSupport;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.activities.PhotoUploadActivity;
import com.pelvato.pstrykamy.fragments.MainMenuFragment;
import com.pelvato.pstrykamy.fragments.checkout.CheckoutDetailsFragment;
import com.pelvato.pstrykamy.fragments.checkout.CheckoutFragment;
import com.pelvato.pstrykamy.models.PackagingType;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.models.PhotoFormat;
import com.pelvato.pstrykamy.models.PhotoPaperType;
import com.pelvato.pstrykamy.models.PhotoPrintProduct;
import com.pelvato.pstrykamy.models.PostageType;
import com.pelvato.pstrykamy.models.ShirtProductModel;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtPattern;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtPatternDetails;
import com.pelvato.pstrykamy.upload.UploadPicService;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.entities.Album;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    /**
     * Holds the JPEG files written for each test's photo order.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // The order helpers are singletons obtained by getInstance, so the cart is emptied before
        // every test.
        emptyCart();
    }

    @After
    public void tearDown() {
        finishAll();
    }

    /**
     * Ten 10x15 prints of 4:3 photos in the folder (plus one left at 0 copies), on Glossy paper, by
     * courier in an envelope to a stored address: 6.20 €.
     */
    static void fillPhotoOrder(File dir) {
        // Any exception becomes an AssertionError, so the test fails even when this runs inside
        // the checkout-opening callback.
        try {
            PhotoOrderHelper order = PhotoOrderHelper.getInstance();
            PhotoFormat format = ParseQuery.getQuery(PhotoFormat.class).whereEqualTo("nameEN", "Print 10x15").getFirst();
            // Starts a 10x15 position, which getCurrentProduct then returns as a
            // PhotoPrintProduct.
            order.prepareNewPosition(format);
            PhotoPrintProduct prints = (PhotoPrintProduct) order.getCurrentProduct();
            Album album = new Album(0);
            // Writes eleven 640x480 (4:3) JPEGs and adds each one to the order with onPhotoClick.
            for (int i = 0; i < 11; i++) {
                File file = new File(dir, "p" + i + ".jpg");
                ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", file);
                Photo photo = new Photo(Photo.PHOTO_NORMAL);
                photo.setPath(file.getPath());
                order.onPhotoClick(album, photo);
            }
            // The eleventh photo drops to 0 copies, leaving 10 prints. The tests expect 10 Photo
            // rows, so a 0-copy photo must not be ordered.
            prints.getPhotos().get(10).decNumberOfCopies(prints);
            // The paper, postage and packaging are existing rows matched by these field values.
            prints.setPhotoPaperType(seeded(PhotoPaperType.class, "nameEN", "Glossy", "photoFormat", format));
            order.setPostageType(seeded(PostageType.class, "nameEN", "Courier", "promo", false, "itemCountIndex", 0));
            order.setPackagingType(seeded(PackagingType.class, "nameEN", "Envelope", "promo", false));
            order.setAddress(saveAddress("Prosta"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The last message dialog shown (the busy spinner is a dialog too).
     */
    static AlertDialog lastMessageDialog() {
        // Scans from the newest shown dialog back. ProgressDialog extends AlertDialog, so it must
        // be excluded explicitly.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    static String latestDialog() {
        AlertDialog dialog = lastMessageDialog();
        // An empty string when no message dialog was shown, so equals comparisons never meet null.
        return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    /**
     * The master key's view of one class's rows matching the where clause.
     */
    static org.json.JSONArray rows(String className, String where) {
        try {
            return master("GET", "/classes/" + className + "?where=" + URLEncoder.encode(where, "UTF-8"), null)
                    .getJSONArray("results");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String me() {
        return pointer("_User", ParseUser.getCurrentUser().getObjectId());
    }

    static int balance() throws Exception {
        // Amount of the current user's first Balance row; it throws if the user has none.
        return rows("Balance", "{\"owner\":" + me() + "}").getJSONObject(0).getInt("amount");
    }

    /**
     * Pays on the checkout: the system starts the upload service and the upload screen the app
     * asks for; the screen's result goes back to the main screen once it has finished.
     */
    static PhotoUploadActivity payAndUpload(MainActivity main) {
        Robolectric.setupService(UploadPicService.class);
        click(topOfTab(main).getView().findViewById(R.id.checkout_pay_button));
        // The pay click only records the started activity, and the test itself starts
        // PhotoUploadActivity with that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        PhotoUploadActivity upload = start(PhotoUploadActivity.class, intent).get();
        waitUntil("the upload to end", upload::isFinishing);
        // Delivers the finished upload screen's result code and data to main, as a returning
        // result would.
        shadowOf(main).receiveResult(intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        return upload;
    }

    @Test
    public void aPhotoOrderUploadsItsPhotosIsChargedAndConfirmed() throws Exception {
        logInNewUser(100000);
        MainActivity main = openCheckout(() -> fillPhotoOrder(folder.getRoot()));

        PhotoUploadActivity upload = payAndUpload(main);
        RecyclerView cells = upload.findViewById(R.id.photo_upload_grid);
        // The first cell shows its tick. The indicator must read a percentage of two or more
        // digits starting with 1 to 9, so at least 10%.
        assertEquals(View.VISIBLE, cells.getChildAt(0).findViewById(R.id.upload_grid_cell_overlay_tick).getVisibility());
        assertTrue(text(upload, R.id.photo_upload_count_indicator).matches("Uploaded: [1-9][0-9]+%"));

        JSONObject order = rows("Order", "{\"user\":" + me() + "}").getJSONObject(0);
        // 620 is 6.20 € in cents. Charged at 3.94 zł it comes to 24.428 zł, rounded to the 2443
        // taken from the balance below.
        assertEquals(620, order.getInt("price"));
        assertTrue(order.getBoolean("transferComplete") && order.getBoolean("isPaid"));
        String orderPointer = pointer("Order", order.getString("objectId"));
        // One position with 10 photos, since the 0-copy photo is left out.
        assertEquals(10, rows("OrderPosition", "{\"orderId\":" + orderPointer + "}").getJSONObject(0).getInt("numberOfPhotos"));
        org.json.JSONArray photos = rows("Photo", "{\"order\":" + orderPointer + "}");
        assertEquals(10, photos.length());
        // Uploaded file names end with the format and the paper type.
        assertTrue(photos.getJSONObject(0).getJSONObject("file").getString("name").endsWith("10x15_Glossy.jpg"));
        // 6.20 € at 3.94 zł
        assertEquals(100000 - 2443, balance());

        // After the upload result, the app starts a new MainActivity. Starting it from that intent
        // is what shows the confirmation dialog.
        MainActivity after = start(MainActivity.class, shadowOf(main).getNextStartedActivity()).get();
        waitUntil("the order confirmed", () -> after.getString(R.string.dialog_order_confirmed).equals(latestDialog()));
        // The cart counter hides and the photo helper holds no products once the order is done.
        assertEquals(View.GONE, after.findViewById(R.id.live_cart_photo_counter).getVisibility());
        assertTrue(PhotoOrderHelper.getInstance().getProducts().isEmpty());
        click(after.findViewById(R.id.upload_finished_view_orders));
        assertEquals(MainMenuFragment.ORDERS_ITEM, mainMenu(after).getCurrentItem());
    }

    @Test
    public void aChargeRefusedForABalanceSpentMeanwhileShowsItsDialog() throws Exception {
        logInNewUser(100000);
        MainActivity main = openCheckout(() -> fillPhotoOrder(folder.getRoot()));
        // The balance drops to 100 after the checkout is open, so the charge runs against funds
        // that are no longer there.
        String balanceId = rows("Balance", "{\"owner\":" + me() + "}").getJSONObject(0).getString("objectId");
        master("PUT", "/classes/Balance/" + balanceId, "{\"amount\":100}");

        payAndUpload(main);
        assertEquals(main.getString(R.string.orders_details_payment_error), latestDialog());
        // The refused charge leaves the balance untouched at 100.
        assertEquals(100, balance());
    }

    @Test
    public void anOrderTheServerRefusesShowsTheUploadFailure() throws Exception {
        logInNewUser(100000);
        MainActivity main = openCheckout(() -> fillPhotoOrder(folder.getRoot()));
        // With the session ended on the server, the order is refused and the upload screen's
        // failure reaches the main screen as a dialog.
        AppTestSupport.endSessionElsewhere();

        payAndUpload(main);
        assertEquals(main.getString(R.string.upload_failure), latestDialog());
    }

    @Test
    public void aShirtOrderWhoseDesignTheServerRefusesShowsTheUploadFailure() throws Exception {
        logInNewUser(100000);
        // Sets up one M shirt, an address and the first shirt postage option directly through the
        // helpers.
        MainActivity main = openCheckout(() -> {
            addShirt("M", 1);
            PhotoOrderHelper.getInstance().setAddress(saveAddress("Prosta"));
            ShirtOrderHelper.getInstance().obtainPostageTypes();
            waitUntil("the shirt postage", () -> ShirtOrderHelper.getInstance().getPostageData() != null);
            ShirtOrderHelper.getInstance().setOrderShippingData(ShirtOrderHelper.getInstance().getPostageData().get(0));
        });
        AppTestSupport.endSessionElsewhere();

        // Shirt orders skip payAndUpload, so the failure dialog is awaited on the same main
        // screen.
        click(topOfTab(main).getView().findViewById(R.id.checkout_pay_button));
        waitUntil("the upload failure", () -> main.getString(R.string.upload_failure).equals(latestDialog()));
    }

    static void addShirt(String size, int copies) {
        // 1250 per shirt with the given number of copies. The price test counts 2+1+1 copies as 4
        // × 1250.
        ShirtProductModel shirt = new ShirtProductModel(size, 1250, copies);
        ShirtPattern pattern = new ShirtPattern();
        pattern.setId(ShirtPattern.MEN_TYPE_1);
        shirt.setShirtPattern(pattern);
        ShirtPatternDetails details = new ShirtPatternDetails();
        details.setCurrentShirtColorId("m1_azurowy");
        shirt.setShirtPatternDetails(details);
        // A blank 40x40 bitmap is set as the shirt's emblem.
        shirt.setEmblem(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        ShirtOrderHelper.getInstance().getShirtOrderProducts().add(shirt);
    }

    @Test
    public void aShirtOrderIsSavedWithAllItsShirtsPaidAndListedUnderOrders() throws Exception {
        logInNewUser(100000);
        // Four shirts in three sizes. The shirt postage is loaded but none is chosen, so it is
        // picked on the checkout screen below.
        MainActivity main = openCheckout(() -> {
            addShirt("M", 2);
            addShirt("L", 1);
            addShirt("XL", 1);
            try {
                PhotoOrderHelper.getInstance().setAddress(saveAddress("Prosta"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // the pattern screen has loaded the shirt postage
            ShirtOrderHelper.getInstance().obtainPostageTypes();
            waitUntil("the shirt postage", () -> ShirtOrderHelper.getInstance().getPostageData() != null);
        });
        ListView shipment = topOfTab(main).getView().findViewById(R.id.checkout_shipment_list);
        // Clicks the shipment row at position 1, which opens the delivery options; exactly one
        // option, Courier, is expected.
        shipment.performItemClick(shipment.getChildAt(1), 1, 1);
        waitUntil("the delivery options", () -> topOfTab(main) instanceof CheckoutDetailsFragment && ((RecyclerView) topOfTab(main)
                .getView().findViewById(R.id.checkout_details_recycler_view)).getChildCount() == 1);
        View courier = ((RecyclerView) topOfTab(main).getView().findViewById(R.id.checkout_details_recycler_view)).getChildAt(0);
        assertEquals("Courier", text(courier, R.id.checkout_details_item_name));
        // Choosing Courier returns to the checkout summary.
        click(courier);
        waitUntil("back on the summary", () -> topOfTab(main) instanceof CheckoutFragment);

        click(topOfTab(main).getView().findViewById(R.id.checkout_pay_button));
        waitUntil("the order confirmed", () -> main.getString(R.string.dialog_order_confirmed).equals(latestDialog()));

        JSONObject order = rows("ShirtOrder", "{\"user\":" + me() + "}").getJSONObject(0);
        // Four shirts at 1250 plus 990 postage make 5990, that is 59.90 €. At 3.94 zł this is
        // 236.006 zł, so 23601 is taken from the balance.
        assertEquals(4 * 1250 + 990, order.getInt("price"));
        assertTrue(order.getBoolean("isPaid"));
        // Counts the ShirtProduct rows in the order's shirtProducts relation: one per size entry,
        // not one per copy.
        assertEquals(3, rows("ShirtProduct", "{\"$relatedTo\":{\"object\":" + pointer("ShirtOrder", order.getString("objectId"))
                + ",\"key\":\"shirtProducts\"}}").length());
        // 59.90 € at 3.94 zł
        assertEquals(100000 - 23601, balance());
        // the next order starts without this one's postage
        assertNull(ShirtOrderHelper.getInstance().getOrderShippingData());

        click(main.findViewById(R.id.main_menu_navbar_send));
        ListView awaiting = main.findViewById(R.id.orders_awaiting_list);
        // The new order appears in the awaiting list of the orders tab, priced in euros.
        waitUntil("the order under orders", () -> awaiting.getAdapter() != null && awaiting.getAdapter().getCount() == 1);
        assertEquals("59.90 €", text(awaiting.getAdapter().getView(0, null, awaiting), R.id.orders_list_item_price));
    }
}
