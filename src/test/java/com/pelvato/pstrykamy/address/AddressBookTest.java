package com.pelvato.pstrykamy.address;

import static com.pelvato.pstrykamy.AppTestSupport.click;
import static com.pelvato.pstrykamy.AppTestSupport.finishAll;
import static com.pelvato.pstrykamy.AppTestSupport.launch;
import static com.pelvato.pstrykamy.AppTestSupport.logInNewUser;
import static com.pelvato.pstrykamy.AppTestSupport.master;
import static com.pelvato.pstrykamy.AppTestSupport.text;
import static com.pelvato.pstrykamy.AppTestSupport.topOfTab;
import static com.pelvato.pstrykamy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.parse.ParseUser;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.adapters.AddressAdapter;
import com.pelvato.pstrykamy.fragments.address.AddressAddFragment;
import com.pelvato.pstrykamy.fragments.address.AddressEditFragment;
import com.pelvato.pstrykamy.fragments.address.AddressListFragment;
import com.pelvato.pstrykamy.fragments.dialogs.CountryPickerFragment;
import com.pelvato.pstrykamy.models.OrderAddress;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    @After
    public void tearDown() {
        Locale.setDefault(Locale.US);
        finishAll();
    }

    @Test
    public void myRecipientsAddEditDeleteSwipeWithUndoAndLeavingSavesTheSwipedAsDeleted() throws Exception {
        ParseUser user = logInNewUser(0);
        MainActivity main = launch();
        AddressListFragment list = openAddresses(main);
        waitUntil("the empty list", () -> list.getView().findViewById(R.id.addresses_empty_overlay).getVisibility() == View.VISIBLE);

        // a blank required field is named in the error; trailing spaces are cut
        View form = openAddForm(main, list);
        fill(form, "Anna  ", "Nowak", "Hauptstr.", "5", "10115", "  ", "Bayern", "");
        click(form.findViewById(R.id.add_address_button));
        assertEquals("Please fill in: City, Phone", ShadowToast.getTextOfLatestToast());
        assertEquals("Anna", text(form, R.id.address_name));

        // the country comes from the server's supported countries
        click(form.findViewById(R.id.address_country));
        waitUntil("the picker", () -> main.getSupportFragmentManager().findFragmentByTag(CountryPickerFragment.TAG) != null);
        RecyclerView countries = main.getSupportFragmentManager().findFragmentByTag(CountryPickerFragment.TAG)
                .getView().findViewById(R.id.countries_recycler_view);
        waitUntil("the countries", () -> countries.getChildCount() == 4);
        for (int i = 0; i < countries.getChildCount(); i++) {
            View row = countries.getChildAt(i);
            if ("Germany".equals(text(row, R.id.country_name))) {
                click(row);
            }
        }
        waitUntil("the picker closed", () -> main.getSupportFragmentManager().findFragmentByTag(CountryPickerFragment.TAG) == null);
        assertEquals("Germany", text(form, R.id.address_country));
        ((EditText) form.findViewById(R.id.address_city)).setText("Berlin");
        ((EditText) form.findViewById(R.id.address_phone)).setText("600100200");
        click(form.findViewById(R.id.add_address_button));
        RecyclerView rows = waitForRows(main, list, 1);
        assertEquals(Arrays.asList("Anna Nowak", "Hauptstr. 5", "10115 Berlin, Germany"), rowTexts(rows, 0));

        // in Poland the country is fixed and the post code is formatted while typed
        Locale.setDefault(new Locale("pl", "PL"));
        form = openAddForm(main, list);
        assertEquals("Poland", text(form, R.id.address_country));
        assertFalse(form.findViewById(R.id.address_country).isEnabled());
        fill(form, "Jan", "Kowalski", "Prosta", "1", "", "Warszawa", "", "500600700");
        EditText zip = form.findViewById(R.id.address_zip_code);
        for (char c : "00950".toCharArray()) {
            zip.append(String.valueOf(c));
        }
        assertEquals("00 - 950", zip.getText().toString());
        click(form.findViewById(R.id.add_address_button));
        waitForRows(main, list, 2);
        assertEquals("00-950 Warszawa, Poland", rowTexts(rows, 1).get(2));
        Locale.setDefault(Locale.US);

        // edit the first, delete the second from its form
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        waitUntil("the edit form", () -> topOfTab(main) instanceof AddressEditFragment);
        form = topOfTab(main).getView();
        assertEquals("Nowak", text(form, R.id.address_surname));
        ((EditText) form.findViewById(R.id.address_city)).setText("Hamburg");
        click(form.findViewById(R.id.save_address_button));
        waitUntil("the edited row", () -> topOfTab(main) == list && rowTexts(rows, 0).get(2).equals("10115 Hamburg, Germany"));
        click(rows.findViewHolderForAdapterPosition(1).itemView);
        waitUntil("the edit form", () -> topOfTab(main) instanceof AddressEditFragment);
        click(topOfTab(main).getView().findViewById(R.id.delete_address_button));
        waitForRows(main, list, 1);

        // swipe away, undo from the snackbar, swipe again, then leave
        swipeLeft(rows, 0);
        waitForRows(main, list, 0);
        View undo = main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        click(undo);
        waitForRows(main, list, 1);
        assertEquals("Anna Nowak", rowTexts(rows, 0).get(0));
        swipeLeft(rows, 0);
        waitForRows(main, list, 0);
        main.onBackPressed();

        String where = URLEncoder.encode("{\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\""
                + user.getObjectId() + "\"}}", "UTF-8");
        waitUntil("both saved as deleted", () -> {
            JSONArray saved = master("GET", "/classes/Address?order=createdAt&where=" + where, null).optJSONArray("results");
            return saved.length() == 2 && saved.optJSONObject(0).optBoolean("deletedByUser")
                    && saved.optJSONObject(1).optBoolean("deletedByUser");
        });
        JSONArray saved = master("GET", "/classes/Address?order=createdAt&where=" + where, null).getJSONArray("results");
        JSONObject berlin = saved.getJSONObject(0);
        assertEquals(Arrays.asList("Hamburg", "Bayern", "600100200"),
                Arrays.asList(berlin.getString("city"), berlin.getString("state"), berlin.getString("phone")));
        assertEquals("00-950", saved.getJSONObject(1).getString("postCode"));

        // the list comes back from the server without the deleted ones
        AddressListFragment again = openAddresses(main);
        waitUntil("the empty list", () -> again.getView().findViewById(R.id.addresses_empty_overlay).getVisibility() == View.VISIBLE);
        assertEquals(0, again.getAddressesRecycleAdapter().getItemCount());
    }

    @Test
    public void aSwipeEitherWayRemovesTheRowAndOtherResultsKeepIt() {
        ArrayList<OrderAddress> addresses = new ArrayList<>(Arrays.asList(new OrderAddress(), new OrderAddress()));
        AddressAdapter adapter = new AddressAdapter(addresses, false);
        adapter.setEventListener((holder, position) -> addresses.remove(position));
        final ArrayList<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                told.add("removed " + start);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                told.add("changed " + start);
            }
        });

        int reaction = adapter.onGetSwipeReactionType(null, 0, 0, 0);
        assertTrue((reaction & SwipeableItemConstants.REACTION_CAN_SWIPE_LEFT) != 0
                && (reaction & SwipeableItemConstants.REACTION_CAN_SWIPE_RIGHT) != 0);
        SwipeResultAction kept = adapter.onSwipeItem(null, 0, SwipeableItemConstants.RESULT_CANCELED);
        kept.performAction();
        SwipeResultAction right = adapter.onSwipeItem(null, 1, SwipeableItemConstants.RESULT_SWIPED_RIGHT);
        assertEquals(SwipeableItemConstants.AFTER_SWIPE_REACTION_REMOVE_ITEM, right.getResultActionType());
        right.performAction();

        assertEquals(Arrays.asList("changed 0", "removed 1"), told);
        assertEquals(1, adapter.getItemCount());
    }

    private static AddressListFragment openAddresses(MainActivity main) {
        click(main.findViewById(R.id.main_menu_navbar_user));
        click(main.findViewById(R.id.profile_my_recipients));
        waitUntil("the address list", () -> topOfTab(main) instanceof AddressListFragment);
        return (AddressListFragment) topOfTab(main);
    }

    private static View openAddForm(MainActivity main, AddressListFragment list) {
        click(list.getView().findViewById(R.id.addresses_new_btn));
        waitUntil("the add form", () -> topOfTab(main) instanceof AddressAddFragment);
        return topOfTab(main).getView();
    }

    private static void fill(View form, String name, String surname, String street, String house, String zip,
                             String city, String state, String phone) {
        int[] ids = {R.id.address_name, R.id.address_surname, R.id.address_street, R.id.address_house_no,
                R.id.address_zip_code, R.id.address_city, R.id.address_state, R.id.address_phone};
        String[] values = {name, surname, street, house, zip, city, state, phone};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static RecyclerView waitForRows(MainActivity main, AddressListFragment list, int count) {
        RecyclerView rows = list.getView().findViewById(R.id.addresses_recycler_view);
        waitUntil(count + " rows", () -> topOfTab(main) == list && rows.getAdapter().getItemCount() == count
                && rows.getChildCount() == count && !rows.isAnimating());
        return rows;
    }

    private static ArrayList<String> rowTexts(RecyclerView rows, int position) {
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        return new ArrayList<>(Arrays.asList(text(row, R.id.address_list_item_name_surname),
                text(row, R.id.address_list_item_street_no), text(row, R.id.address_list_item_zip_city)));
    }

    /**
     * A finger drags the row most of the way to the left.
     */
    private static void swipeLeft(RecyclerView rows, int position) {
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        float x = rows.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - i * rows.getWidth() * 0.08f, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x - rows.getWidth() * 0.8f, y, 0));
    }
}
