/*
 * Shows the signed-in user's orders in three lists by status (awaiting, processing, sent), or an
 * empty-state overlay whose button jumps the main menu pager to product selection. All three
 * adapters are built over the shared currentUser, which the fragment clears, initialises and asks
 * to reload; reloads finish later through OrdersReadyEvent, which refreshes the list for that
 * status. Login, logout and a paid cup sale arrive as events that rebuild or clear the lists, and
 * each path ends in updateLayout so the overlay follows currentUser.isOrdersEmpty().
 */
package com.pelvato.pstrykamy.fragments.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.adapters.OrdersListAdapter;
import com.pelvato.pstrykamy.fragments.BaseFragment;
import com.pelvato.pstrykamy.fragments.MainMenuFragment;
import com.pelvato.pstrykamy.models.Order;
import com.pelvato.pstrykamy.utils.eventbuses.CupSellBus;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;
import com.pelvato.pstrykamy.views.ExpandableHeightListView;
import com.parse.ParseUser;

public class OrdersFragment extends BaseFragment {

    @BindView(R.id.orders_awaiting_list)
    protected ExpandableHeightListView awaitingOrdersList;
    @BindView(R.id.orders_in_progress_list)
    protected ExpandableHeightListView inProgressOrdersList;
    @BindView(R.id.orders_sent_list)
    protected ExpandableHeightListView sentOrdersList;
    @BindView(R.id.orders_empty_overlay)
    protected LinearLayout ordersEmptyOverlay;

    private OrdersListAdapter awaitingOrdersAdapter;
    private OrdersListAdapter inProgressOrdersAdapter;
    private OrdersListAdapter sentOrdersAdapter;

    public OrdersFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFragmentReady() {
        // With no Parse user signed in, no adapters are created or reloads requested; only the
        // overlay state is updated.
        if (ParseUser.getCurrentUser() != null) {
            // The list is cleared and then re-initialised in prepareLists before prepareOrders
            // checks isOrdersEmpty to decide whether to request reloads.
            currentUser.clearOrderList();
            prepareLists();
            prepareOrders();
        }
        updateLayout();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_orders;
    }



    // Order statuses: 0 = awaiting, 1 = in progress, 2 = sent
    private void prepareOrders() {
        // Reloads are requested only while currentUser reports no orders, so calling this with
        // orders loaded does nothing; otherwise each of the three statuses is requested for both
        // regular and shirt orders, six requests in all.
        if (currentUser.isOrdersEmpty()) {
            currentUser.refreshOrders(0);
            currentUser.refreshOrders(1);
            currentUser.refreshOrders(2);
            currentUser.refreshShirtOrders(0);
            currentUser.refreshShirtOrders(1);
            currentUser.refreshShirtOrders(2);
        }
    }

    private void prepareLists() {
        currentUser.initOrderList();

        // Each adapter gets its status constant and the same currentUser, so the three lists draw
        // on one shared store and differ only in the status they are given.
        awaitingOrdersAdapter = new OrdersListAdapter(Order.STATUS_WAITING, currentUser);
        awaitingOrdersList.setAdapter(awaitingOrdersAdapter);
        awaitingOrdersList.setExpanded(true);

        inProgressOrdersAdapter = new OrdersListAdapter(Order.STATUS_PROCESSING, currentUser);
        inProgressOrdersList.setAdapter(inProgressOrdersAdapter);
        inProgressOrdersList.setExpanded(true);

        sentOrdersAdapter = new OrdersListAdapter(Order.STATUS_SENT, currentUser);
        sentOrdersList.setAdapter(sentOrdersAdapter);
        sentOrdersList.setExpanded(true);
    }

    private void updateLayout() {
        if (currentUser.isOrdersEmpty()) {
            ordersEmptyOverlay.setVisibility(View.VISIBLE);
        } else {
            ordersEmptyOverlay.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.orders_button_go_to_product_selection)
    public void onGoToProductSelectionClick() {
        // The hosting activity must contain a view with id main_menu_view_pager; otherwise
        // findViewById returns null and setCurrentItem throws.
        ViewPager mainMenuViewPager = (ViewPager) getActivity().findViewById(R.id.main_menu_view_pager);
        // Passing false switches the page without the smooth-scroll animation.
        mainMenuViewPager.setCurrentItem(MainMenuFragment.PRODUCT_SELECTION_ITEM, false);
    }

    /**
     * Only the list whose status matches is refreshed, so a status matching none of the three
     * constants just re-runs updateLayout; the adapters must already exist from prepareLists.
     */
    public void onEvent(UserBus.OrdersReadyEvent event) {
        if (event.getStatus() == Order.STATUS_WAITING) {
            awaitingOrdersAdapter.refresh();
        }
        if (event.getStatus() == Order.STATUS_PROCESSING) {
            inProgressOrdersAdapter.refresh();
        }
        if (event.getStatus() == Order.STATUS_SENT) {
            sentOrdersAdapter.refresh();
        }
        updateLayout();
    }

    /**
     * Unlike onFragmentReady, the order list is not cleared here and prepareOrders runs before
     * prepareLists, so reloads are requested only if currentUser already reports no orders.
     */
    public void onEvent(UserBus.GetOrdersAfterUserLoggedInEvent event) {
        prepareOrders();
        prepareLists();
        updateLayout();
    }

    public void onEvent(UserBus.ClearOrdersAfterUserLoggedOutEvent event) {
        // The adapters are detached before the data is cleared, so the lists stop showing the
        // logged-out user's orders.
        awaitingOrdersList.setAdapter(null);
        inProgressOrdersList.setAdapter(null);
        sentOrdersList.setAdapter(null);
        currentUser.clearOrderList();

        updateLayout();
    }

    /**
     * Runs the same steps as the login handler but clears currentUser's order list first.
     */
    public void onEvent(CupSellBus.CupSellOrderTransactionPaid event) {
        currentUser.clearOrderList();
        prepareOrders();
        prepareLists();
        updateLayout();
    }
}
