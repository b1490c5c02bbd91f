/*
 * Robolectric tests of the orders screens. Most tests log in a fresh user, seed orders and their
 * lookup rows on the backend with master-key requests, launch the main screen and read the
 * rendered rows back as pipe-separated strings to compare. The fields me, pln, address and photo
 * are filled by logInWithAnAddress and must be set before awaitingOrder or shirtOrderInTheLab
 * build their JSON from them. Loading is asynchronous, so checks poll with waitUntil instead of
 * asserting right after launch. Three tests drive an adapter directly instead of a whole screen.
 */
package com.pelvato.pstrykamy.orders;

import static com.pelvato.pstrykamy.AppTestSupport.click;
import static com.pelvato.pstrykamy.AppTestSupport.finishAll;
import static com.pelvato.pstrykamy.AppTestSupport.launch;
import static com.pelvato.pstrykamy.AppTestSupport.logInNewUser;
import static com.pelvato.pstrykamy.AppTestSupport.master;
import static com.pelvato.pstrykamy.AppTestSupport.pointer;
import static com.pelvato.pstrykamy.AppTestSupport.text;
import static com.pelvato.pstrykamy.AppTestSupport.topOfTab;
import static com.pelvato.pstrykamy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseFile;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.adapters.OrderDetailsChildGridViewAdapter;
import com.pelvato.pstrykamy.adapters.OrdersListAdapter;
import com.pelvato.pstrykamy.fragments.orders.OrdersDetailsFragment;
import com.pelvato.pstrykamy.fragments.orders.OrdersFragment;
import com.pelvato.pstrykamy.models.Order;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtOrder;
import com.pelvato.pstrykamy.utils.CurrentUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp") // every row of the lists and of the details on screen
public class OrdersTest {

    /** Pointers to the new user, PLN and the user's address; a paid photo order's first keys. */
    private String me, pln, address, photo;

    @Before
    public void setUp() {
        // Fixing the default locale keeps formatted prices and the dates built in date() matching
        // the expected strings whatever the host's locale is.
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        finishAll();
    }

    /**
     * Seeds five orders but expects only three rows: the awaiting photo order numbered 123456, the
     * paid shirt order in the lab and a sent photo order without a number. The photo order whose
     * transfer is not complete and the unpaid shirt order must appear in no list, which the exact
     * row matches below check.
     */
    @Test
    public void ordersTabListsPaidOrdersByStatusAndNumbersTheOnesWithoutANumber() throws Exception {
        logInWithAnAddress();
        awaitingOrder();
        // A recipient name long enough to be cut short in its row, so the expected name is
        // truncated and ends in three dots.
        String longName = pointer("Address", create("Address", "{\"name\":\"Konstantynopolitanczykowna Maria\","
                + "\"street\":\"Dluga\",\"postCode\":\"80-001\",\"city\":\"Gdansk\",\"user\":" + me + "}"));
        // Created through master so the response carries createdAt for the expected date. It has
        // no prettyId, so the app must generate its number. It also has no currency, and its price
        // 2000 is still expected as 20 zł.
        JSONObject sent = master("POST", "/classes/Order", "{" + photo + longName
                + ",\"orderStatus\":2,\"price\":2000,\"numberOfAllPhotos\":20}");
        // The replace turns transferComplete true into false, so this status-1 order must stay out
        // of the lab list.
        create("Order", "{" + photo.replace("true", "false") + address + ",\"orderStatus\":1,\"price\":999}");
        JSONObject shirt = shirtOrderInTheLab();
        // An unpaid shirt order with status 0, which must not join the awaiting list.
        create("ShirtOrder", "{\"isPaid\":false,\"user\":" + me + ",\"address\":" + address + ",\"orderStatus\":0,\"price\":5000}");

        MainActivity main = launch();
        ListView awaitingList = orders(main, R.id.orders_awaiting_list);
        View screen = topOfTab(main).getView();
        ListView labList = screen.findViewById(R.id.orders_in_progress_list);
        ListView sentList = screen.findViewById(R.id.orders_sent_list);
        String sentDate = date(sent), shirtDate = date(shirt);
        // Awaiting rows hide their status, so the fourth field is empty. 4550 renders as 45.50 zł
        // and 8990 as 89.90 zł. The sent row's number is not known yet, so only its prefix is
        // matched here.
        waitUntil("the three lists", () -> rows(awaitingList).equals("[12 x|Anna Nowak|123456||45.50 zł|photo]")
                && rows(labList).equals("[2 x|Anna Nowak|777777|In the lab " + shirtDate + "|89.90 zł|shirt]")
                && rows(sentList).startsWith("[20 x|Konstantynopolitanczyk...|"));
        // Reads the number the app generated for the order that had none.
        String sentNumber = text(sentList.getChildAt(0), R.id.orders_list_item_number);
        assertEquals("[20 x|Konstantynopolitanczyk...|" + sentNumber + "|Sent " + sentDate + "|20 zł|photo]", rows(sentList));
        // The generated number must also reach the server as prettyId, which happens
        // asynchronously, hence the wait.
        waitUntil("the new number saved", () -> master("GET", "/classes/Order/" + sent.optString("objectId"), null)
                .optInt("prettyId") == Integer.parseInt(sentNumber));
        // With orders in the lists, the empty overlay stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.orders_empty_overlay).getVisibility());
    }

    /**
     * Three positions: 10x15 on Glossy with two photos, 13x18 with no paper type and one photo,
     * and a 10x10 position that claims three photos but has none stored.
     */
    @Test
    public void aPhotoOrdersDetailsShowItsDeliveryAndEachPositionWithOnlyItsOwnPhotos() throws Exception {
        logInWithAnAddress();
        String order = pointer("Order", awaitingOrder());
        String format = id("PhotoFormat", "{\"nameEN\":\"Print 10x15\"}");
        String glossy = create("OrderPosition", "{\"orderId\":" + order + ",\"numberOfPhotos\":2,\"photoFormat\":"
                + pointer("PhotoFormat", format) + ",\"photoPaperType\":" + pointer("PhotoPaperType", id("PhotoPaperType",
                "{\"nameEN\":\"Glossy\",\"photoFormat\":" + pointer("PhotoFormat", format) + "}")) + "}");
        String unspecified = create("OrderPosition", "{\"orderId\":" + order + ",\"numberOfPhotos\":1,"
                + "\"photoFormat\":" + pointer("PhotoFormat", id("PhotoFormat", "{\"nameEN\":\"Print 13x18\"}")) + "}");
        // a position whose photos are not there: its grid must not keep another position's photos
        create("OrderPosition", "{\"orderId\":" + order + ",\"numberOfPhotos\":3,\"photoFormat\":"
                + pointer("PhotoFormat", id("PhotoFormat", "{\"nameEN\":\"Free square 10x10\"}")) + "}");
        // One saved 8x8 PNG serves as the file of every Photo row, so each row points at a real
        // url.
        ParseFile thumb = new ParseFile("thumb.png", png());
        thumb.save();
        // glossy is listed twice, so that position gets two photos and the 13x18 position gets
        // one.
        for (String position : new String[]{glossy, glossy, unspecified}) {
            create("Photo", "{\"order\":" + order + ",\"orderPosition\":" + pointer("OrderPosition", position)
                    + ",\"file\":{\"__type\":\"File\",\"name\":\"" + thumb.getName() + "\",\"url\":\"" + thumb.getUrl() + "\"}}");
        }

        ExpandableListView details = details(launch(), R.id.orders_awaiting_list);
        // Also waits until the most recent dialog has closed, so the header and positions are
        // final before they are read.
        waitUntil("the positions", () -> groups(details).size() == 3 && !ShadowDialog.getLatestDialog().isShowing());
        // Number, recipient with street, house and flat as Polna 5/2, post code and city, then
        // postage, packaging and price.
        assertEquals("123456|Anna Nowak\nPolna 5/2\n00-950, Warszawa|Courier|Envelope|45.50 zł", header(details));
        List<String> positions = groups(details);
        // The screen order of the groups is not asserted, so the labels are sorted first. Format
        // names like Print 10x15 show as 10 x 15 and a missing paper type as Not specified. The
        // count comes from numberOfPhotos, so the empty 10x10 position still reads 3 items.
        java.util.Collections.sort(positions);
        assertEquals("[10 x 10|3 items|Not specified, 10 x 15|2 items|Glossy, 13 x 18|1 items|Not specified]",
                positions.toString());
        // Opens each group, waits for exactly its own number of loaded thumbnails, then closes it.
        // The expected count is looked up by label because the group index follows screen order.
        for (int group = 0; group < 3; group++) {
            View row = groupRow(details, group);
            details.performItemClick(row, details.getPositionForView(row), 0);
            // For 10 x 10 the expected 0 needs the grid to exist and be empty, since
            // loadedThumbnails gives -1 when there is no grid.
            int photos = java.util.Map.of("10 x 10", 0, "10 x 15", 2, "13 x 18", 1).get(text(row, R.id.product_list_item_label));
            waitUntil("the thumbnails of position " + group, () -> loadedThumbnails(details) == photos);
            // A second click collapses the group. The next group is opened only once the grid is
            // gone, so no grid from the previous position can be counted.
            details.performItemClick(groupRow(details, group), details.getPositionForView(groupRow(details, group)), 0);
            waitUntil("the position closed", () -> details.findViewById(R.id.child_grid_view) == null);
        }
    }

    /**
     * A shirt order has no OrderPosition rows, so no groups show. Its postage reads the
     * ShirtPostage postageName Kurier, and its packaging reads Standard.
     */
    @Test
    public void aShirtOrdersDetailsShowItsDeliveryAndNoPositions() throws Exception {
        logInWithAnAddress();
        shirtOrderInTheLab();
        ExpandableListView details = details(launch(), R.id.orders_in_progress_list);
        waitUntil("no positions", () -> groups(details).isEmpty());
        assertEquals("777777|Anna Nowak\nPolna 5/2\n00-950, Warszawa|Kurier|Standard|89.90 zł", header(details));
    }

    @Test
    public void loggingOutEmptiesTheOrdersTab() throws Exception {
        logInWithAnAddress();
        shirtOrderInTheLab();
        MainActivity main = launch();
        orders(main, R.id.orders_in_progress_list);
        // Kept so the check after logout can demand a different OrdersFragment instance instead of
        // the old one with its loaded lists.
        OrdersFragment before = (OrdersFragment) topOfTab(main);
        click(main.findViewById(R.id.main_menu_navbar_user));
        waitUntil("the profile", () -> main.findViewById(R.id.profile_logout) != null);
        click(main.findViewById(R.id.profile_logout));
        // Confirms the logout through the alert's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the login screen", () -> main.findViewById(R.id.profile_logout) == null);
        click(main.findViewById(R.id.main_menu_navbar_send));
        waitUntil("the emptied orders screen", () -> topOfTab(main) instanceof OrdersFragment && topOfTab(main) != before);
        View emptied = topOfTab(main).getView();
        assertEquals(View.VISIBLE, emptied.findViewById(R.id.orders_empty_overlay).getVisibility());
        // Each of the three status lists must hold no items.
        for (int list : new int[]{R.id.orders_awaiting_list, R.id.orders_in_progress_list, R.id.orders_sent_list}) {
            assertEquals(0, ((ListView) emptied.findViewById(list)).getCount());
        }
    }

    /**
     * Runs on a fresh CurrentUser with an initialised order list and no backend data. It checks
     * createPrettyId, which gives orders lacking prettyId their shown number; each expected value
     * has six digits.
     */
    @Test
    public void aMissingNumberIsSixDigitsOfTheIdHashPaddedWhenShort() {
        CurrentUser user = new CurrentUser();
        user.initOrderList();
        OrdersListAdapter adapter = new OrdersListAdapter(0, user);
        Order order = new Order();
        order.setObjectId("a"); // hash 97, repeated and padded
        assertEquals("979712", adapter.createPrettyId(order));
        order.setObjectId("Xq3kLm9pZa"); // hash -1051295568 loses its sign
        assertEquals("105129", adapter.createPrettyId(order));
        order.setObjectId("sQfurhSsI9"); // hash -41837: five digits once its sign goes
        assertEquals("418374", adapter.createPrettyId(order));
    }

    /**
     * Checks a recycled cell. getView with the first cell as convertView must return that same
     * view, then swap the first photo's drawable for the second's and hide the progress bar once
     * loaded.
     */
    @Test
    public void aThumbnailCellScrolledToAnotherPhotoShowsThatPhoto() throws Exception {
        logInNewUser(0);
        ArrayList<String> urls = new ArrayList<>();
        // Two separate saves of the same PNG give two urls, so the recycled cell must load a new
        // drawable object.
        for (int i = 0; i < 2; i++) {
            ParseFile thumb = new ParseFile("thumb.png", png());
            thumb.save();
            urls.add(thumb.getUrl());
        }
        OrderDetailsChildGridViewAdapter adapter = new OrderDetailsChildGridViewAdapter(
                R.layout.orders_details_expandable_list_view_child_item, urls);
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        View cell = adapter.getView(0, null, grid);
        ImageView image = cell.findViewById(R.id.order_details_child_image);
        waitUntil("the first photo", () -> image.getDrawable() != null);
        Drawable first = image.getDrawable();
        assertSame(cell, adapter.getView(1, cell, grid));
        waitUntil("the second photo", () -> image.getDrawable() != null && image.getDrawable() != first
                && cell.findViewById(R.id.photo_grid_item_progress_bar).getVisibility() == View.GONE);
    }

    /**
     * Both adapters share one CurrentUser. Shirt orders for status 1 are stored before any photo
     * query answers. After refresh only the lab adapter (status 1) counts the shirt, and the
     * awaiting adapter (status 0) stays empty.
     */
    @Test
    public void aStatusListShowsOnlyItsOwnOrdersWhicheverQueryAnswersFirst() {
        CurrentUser user = new CurrentUser();
        user.initOrderList();
        OrdersListAdapter awaiting = new OrdersListAdapter(0, user);
        OrdersListAdapter lab = new OrdersListAdapter(1, user);
        user.setShirtOrders(new ArrayList<>(List.of(new ShirtOrder())), 1); // before any photo query answers
        lab.refresh();
        awaiting.refresh();
        assertEquals(1, lab.getCount());
        assertEquals(0, awaiting.getCount());
    }

    /** Logs in a new user with an address in Warsaw. */
    private void logInWithAnAddress() throws Exception {
        // Stores pointer JSON for later request bodies. photo ends at the address key, so an
        // address pointer must be appended right after it.
        me = pointer("_User", logInNewUser(0).getObjectId());
        // Looks up the existing PLN currency row by its code; id fails if there is none.
        pln = pointer("Currency", id("Currency", "{\"code\":\"PLN\"}"));
        address = pointer("Address", create("Address", "{\"name\":\"Anna Nowak\",\"street\":\"Polna\",\"houseNumber\":\"5\","
                + "\"flatNumber\":\"2\",\"postCode\":\"00-950\",\"city\":\"Warszawa\",\"user\":" + me + "}"));
        photo = "\"transferComplete\":true,\"user\":" + me + ",\"address\":";
    }

    /** The user's photo order number 123456, sent to the lab and awaiting; returns its id. */
    private String awaitingOrder() throws Exception {
        // The price 4550 shows as 45.50 zł. The postage and packaging types are matched among
        // existing rows by their fields, not created.
        return create("Order", "{" + photo + address + ",\"orderStatus\":0,\"price\":4550,\"numberOfAllPhotos\":12,"
                + "\"prettyId\":123456,\"currency\":" + pln + ",\"postageType\":" + pointer("PostageType", id("PostageType",
                "{\"nameEN\":\"Courier\",\"promo\":false,\"itemCountIndex\":0}")) + ",\"packagingType\":"
                + pointer("PackagingType", id("PackagingType", "{\"nameEN\":\"Envelope\",\"promo\":false}")) + "}");
    }

    /** The user's paid shirt order number 777777, in the lab. */
    private JSONObject shirtOrderInTheLab() throws Exception {
        // Created through master so the caller gets the whole response, including createdAt for
        // the expected date.
        return master("POST", "/classes/ShirtOrder", "{\"isPaid\":true,\"user\":" + me + ",\"address\":" + address
                + ",\"orderStatus\":1,\"price\":8990,\"quantity\":2,\"prettyId\":777777,\"currency\":" + pln
                + ",\"postageType\":" + pointer("ShirtPostage", id("ShirtPostage", "{\"postageName\":\"Kurier\"}")) + "}");
    }

    /** Opens the orders tab and returns that list of it once it shows an order. */
    private static ListView orders(MainActivity main, int list) {
        // Opens the tab from the nav bar. Waits until the chosen list has at least one row laid
        // out, so it cannot serve a list expected to stay empty.
        click(main.findViewById(R.id.main_menu_navbar_send));
        waitUntil("the orders screen", () -> topOfTab(main) instanceof OrdersFragment);
        ListView orders = topOfTab(main).getView().findViewById(list);
        waitUntil("an order", () -> orders.getChildCount() > 0);
        return orders;
    }

    /** Opens the details of the first order in that list of the orders tab. */
    private static ExpandableListView details(MainActivity main, int list) {
        // Clicks the details link in the first row. It then waits until the details fragment is on
        // top and header no longer returns null, meaning the header row exists.
        click(orders(main, list).getChildAt(0).findViewById(R.id.details_text_view));
        waitUntil("the order's details", () -> topOfTab(main) instanceof OrdersDetailsFragment
                && header(topOfTab(main).getView().findViewById(R.id.expandable_products_list_view)) != null);
        return topOfTab(main).getView().findViewById(R.id.expandable_products_list_view);
    }

    /**
     * Each shown row as "count|name|number|status date|price|icon".
     */
    private static String rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView status = row.findViewById(R.id.orders_list_item_status);
            // Identifies the order type by the drawable resource the icon was created from, read
            // via its Robolectric shadow; any other icon gives ?.
            int icon = shadowOf(((ImageView) row.findViewById(R.id.orders_list_item_order_type_image)).getDrawable())
                    .getCreatedFromResId();
            // A hidden status view leaves the status-and-date field empty, as in awaiting rows.
            rows.add(text(row, R.id.orders_list_item_total_number_of_photos) + "|" + text(row, R.id.orders_list_item_name_surname)
                    + "|" + text(row, R.id.orders_list_item_number) + "|" + (status.getVisibility() == View.VISIBLE
                    ? status.getText() + " " + text(row, R.id.orders_list_item_date_time) : "") + "|"
                    + text(row, R.id.orders_list_item_price) + "|" + (icon == R.drawable.orders_tshirt_icon ? "shirt"
                    : icon == R.drawable.orders_photo_icon ? "photo" : "?"));
        }
        return rows.toString();
    }

    private static String header(ExpandableListView details) {
        View header = details.findViewById(R.id.order_number_text_view);
        // Null until the header row exists; otherwise number, recipient, postage, packaging and
        // price joined with |.
        return header == null ? null : text(details, R.id.order_number_text_view) + "|" + text(details, R.id.recipient_text_view)
                + "|" + text(details, R.id.shipment_type_text_view) + "|" + text(details, R.id.package_type_text_view)
                + "|" + text(details, R.id.price_text_view);
    }

    private static List<String> groups(ExpandableListView details) {
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < details.getChildCount(); i++) {
            View row = details.getChildAt(i);
            // Only visible rows holding the product label view are counted, one per position.
            if (row.findViewById(R.id.product_list_item_label) != null) {
                groups.add(text(row, R.id.product_list_item_label) + "|" + text(row, R.id.product_list_item_count)
                        + "|" + text(row, R.id.product_list_item_paper_type));
            }
        }
        return groups;
    }

    private static View groupRow(ExpandableListView details, int group) {
        for (int i = 0, found = 0; i < details.getChildCount(); i++) {
            // found counts matching rows. The postfix increment compares before counting, so group
            // 0 returns the first such row.
            if (details.getChildAt(i).findViewById(R.id.product_list_item_label) != null && found++ == group) {
                return details.getChildAt(i);
            }
        }
        // Fails the test when fewer positions are on screen than the index asks for.
        throw new AssertionError("no position " + group);
    }

    /**
     * Thumbnails shown in the open position: -1 while one still loads.
     */
    private static int loadedThumbnails(ExpandableListView details) {
        ViewGroup grid = details.findViewById(R.id.child_grid_view);
        if (grid == null) {
            return -1;
        }
        // Any cell still showing its progress bar, or without a drawable, makes the whole result
        // -1. A wait for n therefore succeeds only once every cell has loaded.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (cell.findViewById(R.id.photo_grid_item_progress_bar).getVisibility() == View.VISIBLE
                    || ((ImageView) cell.findViewById(R.id.order_details_child_image)).getDrawable() == null) {
                return -1;
            }
        }
        return grid.getChildCount();
    }

    private static String date(JSONObject created) {
        // createdAt is an ISO-8601 instant. It is formatted as day.month.year in the default time
        // zone to match the dates in the rows.
        return new SimpleDateFormat("dd.MM.yyyy").format(Date.from(java.time.Instant.parse(created.optString("createdAt"))));
    }

    private static String id(String className, String where) throws Exception {
        // Master-key query with a URL-encoded where clause. It returns the first match's objectId
        // and throws JSONException when nothing matches.
        return master("GET", "/classes/" + className + "?where=" + URLEncoder.encode(where, "UTF-8"), null)
                .getJSONArray("results").getJSONObject(0).getString("objectId");
    }

    private static String create(String className, String body) {
        // The new row's objectId, or an empty string if the response has none.
        return master("POST", "/classes/" + className, body).optString("objectId");
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8x8 all-black RGB image encoded as PNG, just enough for a valid thumbnail file.
        javax.imageio.ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
