/*
 * Lists a user's photo and shirt orders of one status, newest first, for a list view. The
 * constructor and refresh both rebuild itemList from currentUser and sort it by update time.
 * getView then fills a recycled row through its ViewHolder, choosing icon, name, id, status text
 * and price by order type. Orders without a stored pretty id get one derived from their objectId
 * hash, which is written back on the order and saved. Tapping a row's details text stores that
 * order as currentUser's current order and posts a navigation event on the default EventBus.
 */
package com.pelvato.pstrykamy.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.Order;
import com.pelvato.pstrykamy.models.OrderAddress;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtOrder;
import com.pelvato.pstrykamy.utils.CurrencyHelper;
import com.pelvato.pstrykamy.utils.CurrentUser;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OrdersListAdapter extends BaseAdapter {

    /**
     * Names longer than MAX_NAME_LENGTH keep the characters from NAME_START to NAME_END plus
     * "...", so a 30-character name becomes 22 characters and an ellipsis, 25 in all.
     */
    final int MAX_NAME_LENGTH = 25;
    final int NAME_START = 0;
    final int NAME_END = 22;

    /**
     * Status filter passed to currentUser; it is kept so refresh can reload the same two lists.
     */
    private int orderStatus;
    private CurrentUser currentUser;
    private ArrayList<Order> itemList;

    public OrdersListAdapter(int orderStatus, CurrentUser currentUser) {
        this.currentUser = currentUser;
        // Shirt orders are appended to a copy of the photo orders, so both kinds share one list
        // before sorting and currentUser's lists stay as loaded.
        this.itemList = new ArrayList<>(currentUser.getPhotoOrders(orderStatus));
        this.itemList.addAll(currentUser.getShirtOrders(orderStatus));
        this.orderStatus = orderStatus;
        sortOrders();
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    /**
     * Rebuilds the list from currentUser, so changes made to its order lists since construction
     * show up; notifyDataSetChanged makes the list view call getCount and getView again.
     */
    public void refresh() {
        this.itemList = new ArrayList<>(currentUser.getPhotoOrders(orderStatus));
        this.itemList.addAll(currentUser.getShirtOrders(orderStatus));
        sortOrders();
        this.notifyDataSetChanged();
    }

    private void sortOrders() {
        // Comparing rhs to lhs reverses the natural order of update times, so an order updated
        // later comes before one updated earlier.
        Collections.sort(this.itemList, new Comparator<Order>() {

            @Override
            public int compare(Order lhs, Order rhs) {
                return rhs.getUpdatedAt().compareTo(lhs.getUpdatedAt());
            }
        });
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever refresh re-sorts the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        final Context context = parent.getContext();

        // A new row is inflated only when no recycled view is offered; its ViewHolder is kept as
        // the view's tag so later reuse skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.orders_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Day.month.four-digit-year pattern, used by both branches for the update date.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        // The status layout's params are changed in place below, so requestLayout has to follow
        // each change for the new top margin to take effect.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewHolder.orderStatusLayout.getLayoutParams();

        // Status 2: sent, status 1: in the lab
        if (itemList.get(position) instanceof ShirtOrder){
            // Shirt orders show their quantity instead of a photo count and use the full address
            // name without shortening.
            ShirtOrder order = (ShirtOrder) itemList.get(position);
            viewHolder.totalNumberOfPhotos.setText(String
                    .valueOf(order.getQuantity()) + " x");
            viewHolder.nameTextView.setText(order.getAddress().getName());
            viewHolder.idNumberTextView.setText(getPrettyId(order));

            String formattedDate = sdf.format(order.getUpdatedAt());

            // Context.getDrawable exists from API 21 on; older devices go through
            // Resources.getDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewHolder.typeImage.setImageDrawable(context
                        .getDrawable(R.drawable.orders_tshirt_icon));
            } else {
                viewHolder.typeImage
                        .setImageDrawable(context.getResources().getDrawable(
                                R.drawable.orders_tshirt_icon));
            }

            if (itemList.get(position).getStatus() == Order.STATUS_SENT) {
                viewHolder.dateTextView.setVisibility(View.VISIBLE);
                viewHolder.dateTextView.setText(formattedDate);
                viewHolder.statusTextView.setVisibility(View.VISIBLE);
                viewHolder.statusTextView.setText(parent.getContext().getString(
                        R.string.orders_info_sent));

                // setMargins takes pixel values, so this is a 78-pixel top margin regardless of
                // screen density.
                lp.setMargins(0, 78, 0, 0);
                viewHolder.orderStatusLayout.requestLayout();

            } else if (itemList.get(position).getStatus() == Order.STATUS_PROCESSING) {
                viewHolder.dateTextView.setVisibility(View.VISIBLE);
                viewHolder.dateTextView.setText(formattedDate);
                viewHolder.statusTextView.setVisibility(View.VISIBLE);
                viewHolder.statusTextView.setText(parent.getContext().getString(
                        R.string.orders_info_lab));

                lp.setMargins(0, 78, 0, 0);
                viewHolder.orderStatusLayout.requestLayout();
            }
        } else {
            Order order = itemList.get(position);
            viewHolder.totalNumberOfPhotos.setText(String
                    .valueOf(order.getTotalNumberOfPhotos()) + " x");
            OrderAddress address = order.getAddress();
            String formattedDate = sdf.format(order.getUpdatedAt());

            // The name and pretty id are filled only when the order has an address.
            if (address != null) {
                String fullName = address.getName();
                String shortenedName = (fullName.length() > MAX_NAME_LENGTH)
                        ? fullName.substring(NAME_START, NAME_END) + "..."
                        : fullName;
                viewHolder.nameTextView.setText(shortenedName);

                viewHolder.idNumberTextView.setText(getPrettyId
                        (order));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewHolder.typeImage.setImageDrawable(context
                        .getDrawable(R.drawable.orders_photo_icon));
            } else {
                viewHolder.typeImage
                        .setImageDrawable(context.getResources().getDrawable(
                                R.drawable.orders_photo_icon));
            }

            if (itemList.get(position).getStatus() == Order.STATUS_SENT) {
                viewHolder.dateTextView.setVisibility(View.VISIBLE);
                viewHolder.dateTextView.setText(formattedDate);
                viewHolder.statusTextView.setVisibility(View.VISIBLE);
                viewHolder.statusTextView.setText(parent.getContext().getString(
                        R.string.orders_info_sent));

                lp.setMargins(0, 78, 0, 0);
                viewHolder.orderStatusLayout.requestLayout();

            } else if (itemList.get(position).getStatus() == Order.STATUS_PROCESSING) {
                viewHolder.dateTextView.setVisibility(View.VISIBLE);
                viewHolder.dateTextView.setText(formattedDate);
                viewHolder.statusTextView.setVisibility(View.VISIBLE);
                viewHolder.statusTextView.setText(parent.getContext().getString(
                        R.string.orders_info_lab));

                lp.setMargins(0, 78, 0, 0);
                viewHolder.orderStatusLayout.requestLayout();
            }
        }
        // A missing currency falls back to the PLN code, formatted with formatCurrency; otherwise
        // the Currency object itself goes to getPriceFormatted.
        String currency = itemList.get(position).getCurrency() == null ? null : itemList.get(position).getCurrency().getCode();
        if(currency == null){
            currency = CurrencyHelper.PLN;
            viewHolder.priceTextView.setText(CurrencyHelper.formatCurrency(itemList.get(position).getPrice(), currency));
        } else {
            viewHolder.priceTextView.setText(CurrencyHelper.getPriceFormatted(itemList.get(position).getPrice(), itemList.get(position).getCurrency()));
        }

        // A new listener replaces any left from this view's earlier use. It reads the order at the
        // captured position when clicked and sets it as current before posting, so the order is
        // already in place when the event is handled.
        viewHolder.detailsClickableTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentUser.setCurrentOrder(itemList.get(position));
                EventBus.getDefault().post(new MiscBus.GoToOrdersDetailsEvent());
            }
        });

        return convertView;
    }

    @NonNull
    public String getPrettyId(Order order) {
        // A pretty id of 0 means none has been assigned yet.
        int prettyId = order.getPrettyId();
        String idNumber;
        if(prettyId == 0){
            idNumber = createPrettyId(order);
            // The new id is stored on the order and saved, so later calls take the else branch and
            // show the stored number.
            updateOrderPrettyId(order, idNumber);
        } else {
            idNumber = String.valueOf(order.getPrettyId());
        }
        return idNumber;
    }

    @NonNull
    public String createPrettyId(Order order) {
        String orderId = order.getObjectId();
        // Derives a 6-digit id from the objectId hash. For a hash of -42, "-" is dropped first and
        // "42" is shorter than 6, so it becomes "4242123456", and the result is "424212".
        int hash = orderId.hashCode();
        // A hash with six or more digits, such as 1234567890, needs no padding and is cut to
        // "123456".
        String idNumber = "" + hash;
        idNumber = idNumber.replaceAll("-", "");
        if(idNumber.length()<6){
            idNumber += idNumber + "123456";
        }
        idNumber = idNumber.substring(0,6);
        return idNumber;
    }

    public void updateOrderPrettyId(Order order, String idNumber) {
        // The string holds at most six digits, so it always fits in an int.
        order.setPrettyId(Integer.parseInt(idNumber));
        // Saves on a background thread, so getView does not wait for the write.
        order.saveInBackground();
    }

    class ViewHolder {

        @BindView(R.id.orders_list_item_price)
        protected TextView priceTextView;
        @BindView(R.id.orders_list_item_number)
        protected TextView idNumberTextView;
        @BindView(R.id.orders_list_item_name_surname)
        protected TextView nameTextView;
        @BindView(R.id.orders_list_item_total_number_of_photos)
        protected TextView totalNumberOfPhotos;
        @BindView(R.id.orders_list_item_order_type_image)
        protected ImageView typeImage;
        @BindView(R.id.orders_list_item_status)
        protected TextView statusTextView;
        @BindView(R.id.orders_list_item_date_time)
        protected TextView dateTextView;
        @BindView(R.id.details_text_view)
        protected TextView detailsClickableTextView;
        @BindView(R.id.order_status_layout)
        protected LinearLayout orderStatusLayout;

        /**
         * Fills the annotated fields from view through the matching ViewBinding class.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
