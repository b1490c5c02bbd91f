/*
 * Shows the current user's saved order addresses in a swipeable list where each address can be
 * swiped away with an undo option, and offers buttons to add an address or jump to product
 * selection. When the fragment is ready it requests a refresh if the user has no cached addresses,
 * then builds the header and the list. A swipe removes the address from the adapter's list at once
 * and parks it in a pending list. The deletion flag is only set and sent through the user object
 * in onStop, so an undo before then just puts the address back. Refresh results arrive as an
 * AddressesReadyEvent, which updates the empty overlay, hides the spinner and reloads the adapter.
 */
package com.pelvato.pstrykamy.fragments.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.adapters.AddressAdapter;
import com.pelvato.pstrykamy.fragments.BaseFragment;
import com.pelvato.pstrykamy.fragments.MainMenuFragment;
import com.pelvato.pstrykamy.models.OrderAddress;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;
import com.pelvato.pstrykamy.views.SimpleDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AddressListFragment extends BaseFragment {
    @BindView(R.id.addresses_recycler_view)
    protected RecyclerView addressesRecyclerView;
    @BindView(R.id.addresses_empty_overlay)
    protected LinearLayout addressesEmptyOverlay;
    @BindView(R.id.address_empty_fill)
    protected ImageView emptyFill;
    @BindView(R.id.addresses_header)
    protected TextView addressesHeader;
    /**
     * Created in initRecyclerView, so it is null until onFragmentReady has run;
     * updateEmptyListFill and onEvent both dereference it.
     */
    private AddressAdapter addressesRecycleAdapter;
    /**
     * Set only through newInstance and passed to the adapter.
     */
    private boolean pickAddressMode = false;
    /**
     * Position and address of the most recent swipe, read back by the undo action; a newer swipe
     * overwrites them.
     */
    private int removedAddressPosition = 0;
    private OrderAddress removedAddress = null;
    /**
     * Addresses swiped away but not yet deleted; an undo takes the address back out, and onStop
     * flags whatever remains.
     */
    private ArrayList<OrderAddress> addressesToRemove = new ArrayList<>();

    public AddressListFragment() {
    }

    public static AddressListFragment newInstance(boolean pickAddressMode) {
        AddressListFragment fragment = new AddressListFragment();
        fragment.pickAddressMode = pickAddressMode;
        return fragment;
    }

    public AddressAdapter getAddressesRecycleAdapter() {
        return addressesRecycleAdapter;
    }

    @Override
    protected void onFragmentReady() {
        prepareAddresses();
        initView();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_addresses;
    }

    @Override
    public void onStop() {
        // Each pending address is flagged as deleted by the user and sent through
        // updateAddressOnParse before the fragment stops.
        if (!addressesToRemove.isEmpty()) {
            for (int i = 0; i < addressesToRemove.size(); i++) {
                addressesToRemove.get(i).setDeletedByUser(true);
                currentUser.updateAddressOnParse(addressesToRemove.get(i));
            }
        }

        super.onStop();
    }

    private void prepareAddresses() {
        // Fetches only when the cached list is empty, so a user with no addresses triggers a
        // refresh each time; the result comes back as AddressesReadyEvent.
        if (currentUser.getAddresses().isEmpty()) {
            currentUser.refreshAddresses(getActivity());
        }
    }

    private void manipulateLayout() {
        if (!currentUser.getAddresses().isEmpty()) {
            addressesEmptyOverlay.setVisibility(View.GONE);
        } else {
            addressesEmptyOverlay.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        initAddressesHeader();
        initRecyclerView();
    }

    private void initRecyclerView() {
        final RecyclerViewTouchActionGuardManager mRecyclerViewTouchActionGuardManager;
        // touch guard manager  (this class is required to suppress scrolling while swipe-dismiss animation is running)
        mRecyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
        mRecyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        mRecyclerViewTouchActionGuardManager.setEnabled(true);
        final RecyclerViewSwipeManager mRecyclerViewSwipeManager = new RecyclerViewSwipeManager();
        // The adapter is given the user's own address list and the pick mode flag.
        addressesRecycleAdapter = new AddressAdapter(currentUser.getAddresses(), pickAddressMode);
        addressesRecycleAdapter.setEventListener(new AddressAdapter.EventListener() {
            @Override
            public void onItemRemoved(RecyclerView.ViewHolder viewHolder, final int position) {
                // This is the adapter's backing list, so removing from it changes what the list
                // shows; the address and index are saved first so undo can restore them.
                final ArrayList<OrderAddress> currentAddresses = addressesRecycleAdapter.getAddresses();
                removedAddress = currentAddresses.get(position);
                removedAddressPosition = position;
                currentAddresses.remove(position);
                addressesToRemove.add(removedAddress);
                Snackbar snackbar = Snackbar
                        .make(viewHolder.itemView, R.string.snackbar_info, Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.snackbar_action_undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reinserts at the saved index: with three addresses and index 1 swiped,
                        // the list drops to two and undo puts the address back at index 1.
                        currentAddresses.add(removedAddressPosition, removedAddress);
                        addressesRecycleAdapter.notifyDataSetChanged();
                        addressesToRemove.remove(removedAddress);
                        currentUser.setAddresses(currentAddresses);
                        updateEmptyListFill();
                    }
                });
                snackbar.setActionTextColor(getResources().getColor(R.color.main_orange));
                snackbar.show();
                // The shortened list is written to the user right away; the server-side deletion
                // waits for onStop.
                currentUser.setAddresses(currentAddresses);
                updateEmptyListFill();
            }
        });
        // The swipe manager wraps the adapter, and the RecyclerView shows the wrapped adapter, not
        // addressesRecycleAdapter itself.
        RecyclerView.Adapter wrappedAdapter = mRecyclerViewSwipeManager.createWrappedAdapter(addressesRecycleAdapter);
        addressesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        addressesRecyclerView.setAdapter(wrappedAdapter);
        addressesRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        // Both managers are attached only after the adapter and layout manager are set.
        mRecyclerViewTouchActionGuardManager.attachRecyclerView(addressesRecyclerView);
        mRecyclerViewSwipeManager.attachRecyclerView(addressesRecyclerView);
    }

    public void updateEmptyListFill() {
        // The filler image shows while the adapter has fewer than four items: three addresses show
        // it, four hide it.
        if (addressesRecycleAdapter.getItemCount() < 4) {
            emptyFill.setVisibility(View.VISIBLE);
        } else {
            emptyFill.setVisibility(View.GONE);
        }
    }

    private void initAddressesHeader() {
        addressesHeader.setText(!pickAddressMode ? getString(R.string.cart_addresses_header) :
                getString(R.string.cart_addresses_header));
    }

    @OnClick({R.id.addresses_new_btn, R.id.addresses_new_btn2})
    public void addNewAddress() {
        EventBus.getDefault().post((new UserBus()).new AddAddressEvent());
    }

    @OnClick(R.id.addresses_start_shopping)
    public void setStartShopping() {
        // Reaches into the hosting activity for the main menu pager, so this only works inside an
        // activity that has that view.
        ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.main_menu_view_pager);
        viewPager.setCurrentItem(MainMenuFragment.PRODUCT_SELECTION_ITEM, false);
    }

    public void onEvent(UserBus.AddressesReadyEvent event) {
        manipulateLayout();
        Misc.showSpinner(getActivity(), false);
        // Removes the event's address from the adapter's list, then reloads the adapter from the
        // user's current addresses.
        addressesRecycleAdapter.getAddresses().remove(event.getAddress());
        addressesRecycleAdapter.refresh(currentUser.getAddresses());
        updateEmptyListFill();
    }
}
