/*
 * Lists order addresses in a RecyclerView whose rows can be swiped left or right to remove them.
 * Each row shows the name, a street line and a city line built from OrderAddress fields. Clicks
 * and long clicks post UserBus events on the default EventBus, carrying the row position, so the
 * screen that listens decides whether to edit or pick the address. A finished swipe hands removal
 * to an optional EventListener, and the adapter only reports the change to the RecyclerView. The
 * swipe callbacks set background drawables for the moving part of each row and for the area behind
 * it.
 */
package com.pelvato.pstrykamy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionRemoveItem;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.OrderAddress;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;
import com.pelvato.pstrykamy.utils.locale.LocaleHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder>
        implements SwipeableItemAdapter<AddressAdapter.ViewHolder> {

    /**
     * When true, a click on a valid address from an accepted country picks it; when false, a click
     * always asks to edit.
     */
    private boolean pickAddressMode;
    /**
     * Held by reference, so getAddresses returns the same list the listener removes from.
     */
    private ArrayList<OrderAddress> addresses;
    /**
     * Optional; with none set, a swiped row springs back and nothing is removed.
     */
    private AddressAdapter.EventListener eventListener;

    public AddressAdapter(ArrayList<OrderAddress> addresses, boolean pickAddressMode) {
        this.pickAddressMode = pickAddressMode;
        this.addresses = addresses;
        // Row identity comes from getItemId, so address ids must give distinct hash codes within
        // the list.
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_address_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Click handlers read this stored index, which is updated only when the row is bound
        // again.
        holder.position = position;
        holder.name.setText(addresses.get(position).getName());
        holder.street.setText(prepareStreet(position));
        holder.city.setText(prepareCity(position));

        // The background is only replaced when the update flag is set; otherwise the row keeps its
        // last background.
        int swipeState = holder.getSwipeStateFlags();
        // highest bit: swipe state has been updated
        if ((swipeState & SwipeableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {
            int bgResId = prepareBgDrawable(swipeState);
            holder.swipeContainer.setBackgroundResource(bgResId);
        }
    }

    public ArrayList<OrderAddress> getAddresses() {
        return addresses;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the hash of the address id, so a null id throws here.
        return addresses.get(position).getId().hashCode();
    }

    @Override
    public int onGetSwipeReactionType(ViewHolder holder, int position, int x, int y) {
        // The same reaction type is returned for every row and touch point: swipe left or right.
        return SwipeableItemConstants.REACTION_CAN_SWIPE_BOTH_H;
    }

    @Override
    public void onSetSwipeBackground(ViewHolder holder, int position, int type) {
        // Any type other than 0, 1 or 3 leaves the id at 0, which clears the row background.
        int bgResId = 0;
        switch (type) {
            case SwipeableItemConstants.DRAWABLE_SWIPE_LEFT_BACKGROUND:
                bgResId = R.drawable.swipe_item_background_swipe_left;
                break;
            case SwipeableItemConstants.DRAWABLE_SWIPE_RIGHT_BACKGROUND:
                bgResId = R.drawable.swipe_item_background_swipe_right;
                break;
            case SwipeableItemConstants.DRAWABLE_SWIPE_NEUTRAL_BACKGROUND:
                bgResId = R.drawable.swipe_item_background_neutral;
                break;
        }

        // Set on itemView, which lies behind swipeContainer, so it shows through as the row moves.
        holder.itemView.setBackgroundResource(bgResId);
    }

    @Override
    public void onSwipeItemStarted(ViewHolder holder, int position) {
        // Rebinds the rows so the swiping state backgrounds show.
        notifyDataSetChanged();
    }

    @Override
    public SwipeResultAction onSwipeItem(final ViewHolder holder, final int position, int result) {
        // A swipe left or right removes the row. Every other result moves it back.
        switch (result) {
            case SwipeableItemConstants.RESULT_SWIPED_LEFT:
            case SwipeableItemConstants.RESULT_SWIPED_RIGHT:
                return new SwipeResultActionRemoveItem() {
                    @Override
                    protected void onPerformAction() {
                        // Removing the address from the list is left to the listener, and without
                        // a listener nothing is removed.
                        if (eventListener != null) {
                            // The listener is called first so that the list has already shrunk
                            // when the RecyclerView asks for the new count.
                            eventListener.onItemRemoved(holder, position);
                            notifyItemRemoved(position);
                        } else {
                            notifyItemChanged(position);
                        }
                    }
                };
            default:
                return new SwipeResultActionDefault() {
                    @Override
                    protected void onPerformAction() {
                        notifyItemChanged(position);
                    }
                };
        }
    }

    /**
     * Replaces the list reference and rebinds every row, which also refreshes each holder's stored
     * position.
     */
    public void refresh(ArrayList<OrderAddress> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Not static, so a click can read the adapter's addresses and pickAddressMode.
     */
    class ViewHolder extends AbstractSwipeableItemViewHolder implements
            View.OnClickListener,
            View.OnLongClickListener {
        @BindView(R.id.address_list_item_container)
        protected View container;
        @BindView(R.id.swipe_movable_container)
        protected FrameLayout swipeContainer;
        @BindView(R.id.address_list_item_name_surname)
        protected TextView name;
        @BindView(R.id.address_list_item_street_no)
        protected TextView street;
        @BindView(R.id.address_list_item_zip_city)
        protected TextView city;
        @BindView(R.id.address_list_item_selected)
        protected ImageView selected;
        @BindView(R.id.address_list_item_other_selected)
        protected View otherSelected;

        private int position;

        public ViewHolder(View v) {
            super(v);
            // Binding runs before the listeners are set, so the fields are filled before any click
            // can arrive.
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);

        }

        @Override
        public View getSwipeableContainerView() {
            // Only this container moves with the finger; itemView stays in place and shows the
            // swipe background.
            return swipeContainer;
        }

        @Override
        public void onClick(View view) {
            // An invalid address shows a popup and an edit event in both modes. In pick mode, a
            // valid address whose country LocaleHelper rejects shows a popup and posts nothing;
            // otherwise it is picked.
            if (pickAddressMode) {
                if (!addresses.get(position).isValid()) {
                    showInvalidAddressPopup(view.getContext());
                    EventBus.getDefault().post(
                            new UserBus().new EditAddressEvent(position));
                } else if (!LocaleHelper.isAddressValid(addresses.get(position).getCountry())) {
                    showInvalidCountryPopup(view.getContext());
                } else {
                    EventBus.getDefault().post(
                            new UserBus().new AddressPickedEvent(position));
                }
            } else {
                if (!addresses.get(position).isValid()) {
                    showInvalidAddressPopup(view.getContext());
                    EventBus.getDefault().post(
                            new UserBus().new EditAddressEvent(position));
                } else {
                    EventBus.getDefault().post(
                            new UserBus().new EditAddressEvent(position));
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            EventBus.getDefault().post(
                    new UserBus().new EditAddressEvent(position));
            // Returning true consumes the touch, so onClick does not also run for the same press.
            return true;
        }

        private void showInvalidCountryPopup(Context context) {
            List<String> texts = new ArrayList<>();
            texts.add(context.getString(R.string.checkout_choose_polish_resident));
            texts.add(context.getString(R.string.ok));
            Misc.showAlertDialog(context, texts, false, false, null);
        }

        private void showInvalidAddressPopup(Context context) {
            List<String> texts = new ArrayList<>();
            texts.add(context.getString(R.string.invalid_address));
            texts.add(context.getString(R.string.ok));
            texts.add(context.getString(R.string.fill_missing_fields));
            Misc.showAlertDialog(context, texts, true, false, null);
        }

    }

    private String prepareStreet(int position) {
        // For street "Main", house "5" and flat "3" the result is "Main 5/3"; with a null or empty
        // flat it is "Main 5".
        String street = "";
        street += addresses.get(position).getStreet();
        street += " ";
        street += addresses.get(position).getHouseNumber();

        if (addresses.get(position).getFlatNumber() != null &&
                !addresses.get(position).getFlatNumber().isEmpty() ) {
            street += "/";
            street += addresses.get(position).getFlatNumber();
        }

        return street;
    }

    private String prepareCity(int position) {
        // For post code "12-345", city "Town" and country "PL" the result is "12-345 Town, PL".
        String city = "";
        city += addresses.get(position).getPostCode();
        city += " ";
        city += addresses.get(position).getCity();
        city += ", ";
        city += addresses.get(position).getCountry();

        return city;
    }

    private int prepareBgDrawable(int swipeState) {
        int bgResId;
        // Active takes priority over swiping, so a state with both flags set gets the active
        // drawable.
        if ((swipeState & SwipeableItemConstants.STATE_FLAG_IS_ACTIVE) != 0) {
            bgResId = R.drawable.swipe_item_swiping_state_active;
        } else if ((swipeState & SwipeableItemConstants.STATE_FLAG_SWIPING) != 0) {
            bgResId = R.drawable.swipe_item_state_swiping;
        } else {
            bgResId = R.drawable.swipe_item_state_normal;
        }
        return bgResId;
    }

    /**
     * Implementers must take the address at position out of the list before returning, because
     * notifyItemRemoved follows at once.
     */
    public interface EventListener {
        void onItemRemoved(final RecyclerView.ViewHolder holder, final int position);
    }

}
