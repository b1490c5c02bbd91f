/*
 * Shows the lines of the current order in an expandable list, using data held by the inherited
 * currentUser object. When the fragment is ready it asks currentUser to reload order details and
 * its URL list, then at once builds the adapter from whatever currentUser holds at that moment and
 * shows a progress indicator. Later data arrives through OrderDetailsReadyEvent or
 * PhotosSuccessEvent, and each pushes currentUser's current lists into the same adapter and hides
 * the indicator.
 */
package com.pelvato.pstrykamy.fragments.orders;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.adapters.OrderDetailsExpandableListViewAdapter;
import com.pelvato.pstrykamy.fragments.BaseFragment;
import com.pelvato.pstrykamy.models.Order;
import com.pelvato.pstrykamy.models.OrderDetail;
import com.pelvato.pstrykamy.models.Thumbnail;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;

import java.util.ArrayList;

public class OrdersDetailsFragment extends BaseFragment {

    @BindView(R.id.expandable_products_list_view) protected ExpandableListView productsExpandableListView;

    private OrderDetailsExpandableListViewAdapter orderDetailsExpandableListViewAdapter;

    private ArrayList<OrderDetail> orderDetails;
    private Order order;
    private ArrayList<Thumbnail> urls;

    public OrdersDetailsFragment() {
    }

    @Override
    protected void onFragmentReady() {
        // The reload requests go first, and prepareOrder must run before the adapter is built
        // because the adapter constructor takes the order; the indicator stays up until an event
        // handler hides it.
        refreshCurrentUser();
        prepareOrder();
        prepareMockProductsAdapter();
        Misc.showProgress(getActivity(), true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter when the view goes away leaves the list view holding no reference
        // to the adapter and its data.
        productsExpandableListView.setAdapter((ExpandableListAdapter)null);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_orders_details;
    }

    private void refreshCurrentUser() {
        currentUser.refreshOrderDetails();
        currentUser.initUrlList(10);
        currentUser.refreshUrlList();
    }

    public void prepareMockProductsAdapter() {
        prepareOrderPositions();
        orderDetailsExpandableListViewAdapter = new OrderDetailsExpandableListViewAdapter(getContext(), orderDetails, order, urls);
        // An empty, selectable header is added before setAdapter, which ListView required on older
        // platform levels; it also shifts flat list positions by one.
        productsExpandableListView.addHeaderView(new View(getActivity()), null, true);
        productsExpandableListView.setAdapter(orderDetailsExpandableListViewAdapter);
    }

    public void prepareOrder() {
        order = currentUser.getCurrentOrder();
    }

    public void prepareOrderPositions() {
        orderDetails = currentUser.getOrderDetails();
        urls = currentUser.getUrlList();
    }

    public void onEvent(UserBus.OrderDetailsReadyEvent event) {
        // Both lists are read fresh from currentUser rather than from the stored fields; this
        // needs the adapter that onFragmentReady created.
        orderDetailsExpandableListViewAdapter.refresh(currentUser.getOrderDetails(), currentUser.getUrlList());
        Misc.hideProgress();
    }

    public void onEvent(UserBus.PhotosSuccessEvent event) {
        orderDetailsExpandableListViewAdapter.refresh(currentUser.getOrderDetails(), currentUser.getUrlList());
        Misc.hideProgress();
    }
}
