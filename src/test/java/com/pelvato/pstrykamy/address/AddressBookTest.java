/*
 * Robolectric tests that drive the app's address book through its real views and a live backend. A
 * fresh user is logged in, the recipients list is opened from the profile tab, and the add or edit
 * form is filled and submitted. Each test then checks both the rendered rows and what the backend
 * stored. The fields main and list are set by openAddForm or oneAddressListed, and openEditForm,
 * waitForRows, rowTexts and swipeAway read them afterwards. One of those two helpers must
 * therefore run first in each screen test. Two tests call the upload helper and the adapter's
 * swipe callbacks directly, without a screen.
 */
package com.pelvato.pstrykamy.address;

import static com.pelvato.pstrykamy.AppTestSupport.click;
import static com.pelvato.pstrykamy.AppTestSupport.endSessionElsewhere;
import static com.pelvato.pstrykamy.AppTestSupport.finishAll;
import static com.pelvato.pstrykamy.AppTestSupport.launch;
import static com.pelvato.pstrykamy.AppTestSupport.logInNewUser;
import static com.pelvato.pstrykamy.AppTestSupport.master;
import static com.pelvato.pstrykamy.AppTestSupport.saveAddress;
import static com.pelvato.pstrykamy.AppTestSupport.seeded;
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
import com.pelvato.pstrykamy.utils.CurrentUser;
import com.pelvato.pstrykamy.utils.parseutils.ParseUploadHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    /** The screen the test runs on, and its list of addresses once open. */
    private MainActivity main;
    private AddressListFragment list;

    @After
    public void tearDown() {
        // openAddForm changes the default locale, so it is put back here; otherwise a Polish
        // locale would carry into the next test's form.
        Locale.setDefault(Locale.US);
        finishAll();
    }

    @Test
    public void addingAnAddressNamesTheBlankRequiredFieldsCutsTrailingSpacesAndTakesACountryFromTheServer() {
        View form = openAddForm(Locale.US);
        // City is only spaces and phone is empty, so the refused save is expected to name exactly
        // those two fields. The name's trailing spaces are already cut even though nothing was
        // saved.
        fill(form, "Anna  ", "Nowak", "Hauptstr.", "5", "10115", "  ", "Bayern", "");
        click(form.findViewById(R.id.add_address_button));
        assertEquals("Please fill in: City, Phone", ShadowToast.getTextOfLatestToast());
        assertEquals("Anna", text(form, R.id.address_name));

        // the country comes from the server's supported countries
        click(form.findViewById(R.id.address_country));
        // The picker opens asynchronously and is found by its tag, so the test waits for it before
        // reading its list.
        waitUntil("the picker", () -> main.getSupportFragmentManager().findFragmentByTag(CountryPickerFragment.TAG) != null);
        RecyclerView countries = main.getSupportFragmentManager().findFragmentByTag(CountryPickerFragment.TAG)
                .getView().findViewById(R.id.countries_recycler_view);
        // Countries come from the server, so the rows appear later; this test expects exactly four
        // of them.
        waitUntil("the countries", () -> countries.getChildCount() == 4);
        // Only the visible children are scanned, and only the row reading Germany is clicked.
        for (int i = 0; i < countries.getChildCount(); i++) {
            View row = countries.getChildAt(i);
            if ("Germany".equals(text(row, R.id.country_name))) {
                click(row);
            }
        }
        // Choosing a country dismisses the picker, and the form's country field then shows the
        // choice.
        waitUntil("the picker closed", () -> main.getSupportFragmentManager().findFragmentByTag(CountryPickerFragment.TAG) == null);
        assertEquals("Germany", text(form, R.id.address_country));
        ((EditText) form.findViewById(R.id.address_city)).setText("Berlin");
        ((EditText) form.findViewById(R.id.address_phone)).setText("600100200");
        click(form.findViewById(R.id.add_address_button));
        waitForRows(1);
        // A row shows name and surname, street and house number, then post code, city and country.
        assertEquals(Arrays.asList("Anna Nowak", "Hauptstr. 5", "10115 Berlin, Germany"), rowTexts(0));
        // State and phone don't appear in the row, so they are checked on the address stored for
        // the current user.
        OrderAddress saved = seeded(OrderAddress.class, "user", ParseUser.getCurrentUser());
        assertEquals(Arrays.asList("Berlin", "Bayern", "600100200"),
                Arrays.asList(saved.getString("city"), saved.getString("state"), saved.getString("phone")));
    }

    @Test
    public void inPolandTheNewAddressesCountryIsFixedAndItsPostCodeIsFormattedWhileTyped() {
        View form = openAddForm(new Locale("pl", "PL"));
        // In a Polish locale the new address's country is preset to Poland and its field is
        // disabled.
        assertEquals("Poland", text(form, R.id.address_country));
        assertFalse(form.findViewById(R.id.address_country).isEnabled());
        fill(form, "Jan", "Kowalski", "Prosta", "1", "", "Warszawa", "", "500600700");
        EditText zip = form.findViewById(R.id.address_zip_code);
        zip.append("12");
        // Typing 12 leaves the formatted text with a separator; deleting the two digits keeps only
        // that separator. The retyped digits must still format correctly around it.
        zip.getText().delete(0, 2); // the digits deleted, the separator left
        for (char c : "00950".toCharArray()) {
            zip.append(String.valueOf(c));
        }
        // Typed digits 00950 are shown as 00 - 950, with spaces around the dash.
        assertEquals("00 - 950", zip.getText().toString());
        click(form.findViewById(R.id.add_address_button));
        waitForRows(1);
        assertEquals("00-950 Warszawa, Poland", rowTexts(0).get(2));
        // The stored post code drops the display spaces: 00 - 950 becomes 00-950.
        assertEquals("00-950", seeded(OrderAddress.class, "user", ParseUser.getCurrentUser()).getString("postCode"));
    }

    @Test
    public void editingAnAddressFromItsFormSavesTheChange() {
        OrderAddress address = oneAddressListed();
        View form = openEditForm();
        // The edit form opens filled with the saved address's fields.
        assertEquals("Kowalski", text(form, R.id.address_surname));
        ((EditText) form.findViewById(R.id.address_city)).setText("Hamburg");
        click(form.findViewById(R.id.save_address_button));
        // The row keeps the post code and country of the Warsaw address from saveAddress, so only
        // the city in its third line changes.
        waitUntil("the edited row", () -> topOfTab(main) == list && rowTexts(0).get(2).equals("00-950 Hamburg, Poland"));
        // The backend read repeats until the saved city arrives, because the save finishes
        // asynchronously.
        waitUntil("the city saved", () -> saved(address).optString("city").equals("Hamburg"));
    }

    @Test
    public void anEditTheBackendRefusesIsReportedAsNotSaved() {
        oneAddressListed();
        View form = openEditForm();
        // The session ends after the form is open, so loading the form succeeds but the save that
        // follows is refused.
        endSessionElsewhere();
        ((EditText) form.findViewById(R.id.address_city)).setText("Hamburg");
        click(form.findViewById(R.id.save_address_button));
        waitUntil("the save error", () -> main.getString(R.string.save_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theUploadsHelperKeepsAnAddressLocallyWhileLoggedOut() {
        // No user is logged in here, and the helper gets null; the address is expected to go only
        // into the user's local list.
        CurrentUser user = new CurrentUser();
        user.setAddresses(new ArrayList<>());
        OrderAddress address = new OrderAddress();
        new ParseUploadHelper(null).saveAddress(user, address);
        assertEquals(Arrays.asList(address), user.getAddresses());
    }

    @Test
    public void deletingAnAddressFromItsFormSavesItAsDeleted() {
        OrderAddress address = oneAddressListed();
        // The delete button returns to the list, which must end up empty.
        click(openEditForm().findViewById(R.id.delete_address_button));
        waitForRows(0);
        // The address isn't removed from the backend; its deletedByUser flag is set instead.
        waitUntil("saved as deleted", () -> saved(address).optBoolean("deletedByUser"));
    }

    @Test
    public void aSwipedAwayAddressIsSavedAsDeletedOnLeavingAndTheListComesBackWithoutIt() {
        OrderAddress address = oneAddressListed();
        // A swipe removes only the row; the deletion reaches the backend once the screen is left
        // with back.
        swipeAway();
        main.onBackPressed();
        waitUntil("saved as deleted", () -> saved(address).optBoolean("deletedByUser"));

        // Reopening the list loads it anew, and the deleted address must not come back.
        AddressListFragment again = openAddresses(main);
        waitUntil("the empty list", () -> again.getView().findViewById(R.id.addresses_empty_overlay).getVisibility() == View.VISIBLE);
        assertEquals(0, again.getAddressesRecycleAdapter().getItemCount());
    }

    @Test
    public void theSnackbarsUndoBringsASwipedAwayAddressBack() {
        oneAddressListed();
        swipeAway();
        // The snackbar sits in the window's decor view rather than the fragment's, so its undo
        // button is looked up there.
        click(main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action));
        waitForRows(1);
        assertEquals("Jan Kowalski", rowTexts(0).get(0));
    }

    @Test
    public void aSwipeEitherWayRemovesTheRowAndOtherResultsKeepIt() {
        ArrayList<OrderAddress> addresses = new ArrayList<>(Arrays.asList(new OrderAddress(), new OrderAddress()));
        // Two addresses, with a listener that removes the item at the swiped position, as the list
        // screen would.
        AddressAdapter adapter = new AddressAdapter(addresses, false);
        adapter.setEventListener((holder, position) -> addresses.remove(position));
        final ArrayList<String> told = new ArrayList<>();
        // The observer records which notifications the adapter sends, in order.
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

        // The holder is null and the coordinates are zero; both swipe directions must still be
        // allowed.
        int reaction = adapter.onGetSwipeReactionType(null, 0, 0, 0);
        assertTrue((reaction & SwipeableItemConstants.REACTION_CAN_SWIPE_LEFT) != 0
                && (reaction & SwipeableItemConstants.REACTION_CAN_SWIPE_RIGHT) != 0);
        // A cancelled swipe keeps the item; its action is expected to notify a change at position
        // 0.
        SwipeResultAction kept = adapter.onSwipeItem(null, 0, SwipeableItemConstants.RESULT_CANCELED);
        kept.performAction();
        // A right swipe on position 1 yields an action that removes the item and notifies its
        // removal.
        SwipeResultAction right = adapter.onSwipeItem(null, 1, SwipeableItemConstants.RESULT_SWIPED_RIGHT);
        assertEquals(SwipeableItemConstants.AFTER_SWIPE_REACTION_REMOVE_ITEM, right.getResultActionType());
        right.performAction();

        assertEquals(Arrays.asList("changed 0", "removed 1"), told);
        // Of the two addresses only the cancelled one remains.
        assertEquals(1, adapter.getItemCount());
    }

    private static AddressListFragment openAddresses(MainActivity main) {
        click(main.findViewById(R.id.main_menu_navbar_user));
        click(main.findViewById(R.id.profile_my_recipients));
        // The list screen is opened through the navigation bar, so the test waits until it is the
        // top of the tab.
        waitUntil("the address list", () -> topOfTab(main) instanceof AddressListFragment);
        return (AddressListFragment) topOfTab(main);
    }

    /** A new user's empty address book, and its form for a new address in that locale. */
    private View openAddForm(Locale locale) {
        logInNewUser(0);
        main = launch();
        list = openAddresses(main);
        // The locale is set only after the empty list is shown and just before the form opens, so
        // the new form is built under it.
        waitUntil("the empty list", () -> list.getView().findViewById(R.id.addresses_empty_overlay).getVisibility() == View.VISIBLE);
        Locale.setDefault(locale);
        click(list.getView().findViewById(R.id.addresses_new_btn));
        waitUntil("the add form", () -> topOfTab(main) instanceof AddressAddFragment);
        return topOfTab(main).getView();
    }

    /** A new user with one address in Warsaw (saveAddress), on the app's list of their addresses. */
    private OrderAddress oneAddressListed() {
        logInNewUser(0);
        // The address is saved before launch, so the list loads it when first opened.
        OrderAddress address = saveAddress("Prosta");
        main = launch();
        list = openAddresses(main);
        return address;
    }

    private View openEditForm() {
        // The test waits for the single row to be laid out before tapping it, since its view
        // holder exists only then.
        click(waitForRows(1).findViewHolderForAdapterPosition(0).itemView);
        waitUntil("the edit form", () -> topOfTab(main) instanceof AddressEditFragment);
        return topOfTab(main).getView();
    }

    /** The address as the backend keeps it. */
    private static JSONObject saved(OrderAddress address) {
        // A master-key request reads the Address object by its id straight from the backend.
        return master("GET", "/classes/Address/" + address.getObjectId(), null);
    }

    private static void fill(View form, String name, String surname, String street, String house, String zip,
                             String city, String state, String phone) {
        // The ids and values arrays pair up by index, so their orders must match.
        int[] ids = {R.id.address_name, R.id.address_surname, R.id.address_street, R.id.address_house_no,
                R.id.address_zip_code, R.id.address_city, R.id.address_state, R.id.address_phone};
        String[] values = {name, surname, street, house, zip, city, state, phone};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    private RecyclerView waitForRows(int count) {
        RecyclerView rows = list.getView().findViewById(R.id.addresses_recycler_view);
        // All four conditions must hold at once before the rows are stable to read. The list must
        // be on top, and the adapter count and the laid-out children must both equal count. No
        // animation may be running, since removed rows stay as children while they animate out.
        waitUntil(count + " rows", () -> topOfTab(main) == list && rows.getAdapter().getItemCount() == count
                && rows.getChildCount() == count && !rows.isAnimating());
        return rows;
    }

    private ArrayList<String> rowTexts(int position) {
        // The row at this position must be bound, or the view holder is null; callers wait with
        // waitForRows first.
        View row = ((RecyclerView) list.getView().findViewById(R.id.addresses_recycler_view))
                .findViewHolderForAdapterPosition(position).itemView;
        return new ArrayList<>(Arrays.asList(text(row, R.id.address_list_item_name_surname),
                text(row, R.id.address_list_item_street_no), text(row, R.id.address_list_item_zip_city)));
    }

    /**
     * A finger drags the only row most of the way to the left, and the row goes.
     */
    private void swipeAway() {
        RecyclerView rows = waitForRows(1);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        // The swipe starts at 90% of the width, at the row's vertical centre.
        float x = rows.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 20 ms apart each shift the finger left by 8% of the width. With a width of
            // 1000 the finger goes from 900 through 820 to 100.
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - i * rows.getWidth() * 0.08f, y, 0));
        }
        // The finger lifts at 220 ms, 80% of the width left of the start; with a width of 1000
        // that is x = 100.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x - rows.getWidth() * 0.8f, y, 0));
        waitForRows(0);
    }
}
