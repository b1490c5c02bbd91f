/*
 * Drives an expandable list for one order. Group 0 is a header with the order number, recipient
 * address, shipping, packaging and price. Each later group is one order detail showing its photo
 * format, paper type and photo count. Every group has one child, a grid of that detail's thumbnail
 * URLs shown through OrderDetailsChildGridViewAdapter. refresh swaps in new details and thumbnails
 * and asks the list to redraw, while order stays as it was given to the constructor.
 */
package com.pelvato.pstrykamy.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.Order;
import com.pelvato.pstrykamy.models.OrderAddress;
import com.pelvato.pstrykamy.models.OrderDetail;
import com.pelvato.pstrykamy.models.PhotoFormat;
import com.pelvato.pstrykamy.models.PhotoPaperType;
import com.pelvato.pstrykamy.models.Thumbnail;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtOrder;
import com.pelvato.pstrykamy.utils.CurrencyHelper;
import com.pelvato.pstrykamy.utils.cupsell.CupSellOrder;
import com.pelvato.pstrykamy.views.ExpandableGridView;

import java.util.ArrayList;

public class OrderDetailsExpandableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Indexed from 0 but shown from group 1. Both view methods skip their detail work when this
     * list is null.
     */
    private ArrayList<OrderDetail> orderDetails;
    private Order order;
    /**
     * Thumbnails for the whole order. Each child grid keeps only those whose orderDetailId equals
     * its detail's objectId.
     */
    private ArrayList<Thumbnail> urls;
    /**
     * Used only by prepareHeader, to read the not-specified string for the package line.
     */
    private Context context;


    public OrderDetailsExpandableListViewAdapter(Context context, ArrayList<OrderDetail> orderDetails, Order order, ArrayList<Thumbnail> urls) {
        this.orderDetails = orderDetails;
        this.order = order;
        this.urls = urls;
        this.context = context;
    }

    /**
     * Replaces both lists by reference and calls notifyDataSetChanged, so the list rebuilds its
     * group and child views from them. The header still reads the constructor's order.
     */
    public void refresh(ArrayList<OrderDetail> orderDetails, ArrayList<Thumbnail> urls) {
        this.orderDetails = orderDetails;
        this.urls = urls;

        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // One extra group for the header: 3 details give 4 groups, at positions 0 to 3.
        return orderDetails.size() + 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // All of a detail's photos sit in a single child, the grid, so the count is fixed at 1.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orderDetails.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {

        return 0;

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group 0 is the order header; the remaining groups map to orderDetails shifted by one
        groupPosition -= 1;
        final LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (groupPosition == -1) {

            // A fresh view is inflated on every call and convertView is ignored, so a header view
            // is never reused as a product row or the other way round. With a null root, the
            // layout's own root layout params are not applied.
            convertView = layoutInflater.inflate(R.layout.orders_details_header, null);
            HeadersViewHolder holder = new HeadersViewHolder(convertView);
            convertView.setTag(holder);

            prepareHeader(holder);
        } else {
            convertView = layoutInflater.inflate(R.layout.item_product_list_collapsed, null);
            ParentViewHolder holder = new ParentViewHolder(convertView);
            convertView.setTag(holder);

            // CupSell orders, and a null details list, get no product data. The row's listHeader
            // layout is hidden instead, and colorJuggling below still styles the row.
            if (orderDetails != null && !(order instanceof CupSellOrder)) {
                final OrderDetail orderDetail = orderDetails.get(groupPosition);
                final PhotoFormat photoFormat = orderDetail.getPhotoFormat();
                final PhotoPaperType photoPaperType = orderDetail.getPhotoPaperType();

                // getString formats the detail's photo count into the items string resource.
                holder.productCount.setText(parent.getContext().getString(R.string.items, orderDetail.getNumberOfPhotos()));
                // Product rows built here never show additions.
                holder.productAdditions.setVisibility(View.GONE);
                holder.itemProductArrow.setImageResource(R.drawable.shopping_cart_dropdown);


                if (photoPaperType == null) {
                    holder.productPaperType.setText(parent.getContext().getString(R.string.not_specified));

                } else {
                    holder.productPaperType.setText(photoPaperType.getName());
                }

                // A missing format shows as "? x ?". Otherwise height comes first: height 10 and
                // width 15 read "10 x 15".
                if (photoFormat == null) {
                    holder.productLabel.setText("? x ?");
                } else {
                    holder.productLabel.setText(photoFormat.getHeight() + " x " + photoFormat.getWidth());
                }

            } else {
                holder.listHeader.setVisibility(View.GONE);
            }
            // Runs for every product row, hidden header or not, so colours and arrow follow the
            // isExpanded value passed in.
            colorJuggling(holder, isExpanded, parent);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildGridViewHolder holder;
        // The same shift as in getGroupView: the child of group 2 reads orderDetails index 1.
        groupPosition -= 1;

        if (convertView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.orders_details_expandable_list_view_child, null);
            holder = new ChildGridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildGridViewHolder) convertView.getTag();
        }

        ArrayList<String> photosToTheOrderDetail = new ArrayList<>();

        if (orderDetails != null) {
            OrderDetail orderDetail = orderDetails.get(groupPosition);

            // Scans every thumbnail on each bind, and matches keep their order from urls. If
            // orderDetails is null, the list stays empty and the grid shows no cells.
            for (int i = 0; i < urls.size(); i++) {
                Thumbnail thumbnail = urls.get(i);
                if (orderDetail.getObjectId().equals(thumbnail.getOrderDetailId())) {
                    photosToTheOrderDetail.add(thumbnail.getUrl());
                }
            }
        }

        // A new grid adapter is built each time the child is bound, also with no matching photos,
        // so a recycled child never keeps another detail's grid.
        OrderDetailsChildGridViewAdapter orderDetailsChildGridViewAdapter = new OrderDetailsChildGridViewAdapter(R.layout.orders_details_expandable_list_view_child_item, photosToTheOrderDetail);
        holder.photosGridView.setAdapter(orderDetailsChildGridViewAdapter);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Expanded rows turn dark grey with a grey border and the arrow turned 180 degrees. Collapsed
     * rows are orange with an orange border and the arrow at 0. Both branches set the same five
     * properties, so a row ends in one consistent state whichever view it started from.
     */
    public void colorJuggling(ParentViewHolder holder, boolean isExpanded, ViewGroup parent) {

        if (isExpanded) {
            holder.productLabel.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_dark_grey));
            holder.productLabel.setBackgroundResource(R.drawable.grey_rounded_border_rect);
            holder.productCount.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_dark_grey));
            holder.productAdditions.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_dark_grey));
            holder.itemProductArrow.setRotation(180);
        } else {
            holder.productLabel.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.main_orange));
            holder.productLabel.setBackgroundResource(R.drawable.orange_rounded_border_rect);
            holder.productCount.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.main_orange));
            holder.productAdditions.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.main_orange));
            holder.itemProductArrow.setRotation(0);
        }
    }

    /**
     * Builds the recipient block line by line: name; street, house number and an optional "/flat";
     * company only when non-empty; then "postcode, city". For street Long, house 5 and flat 2 the
     * second line reads "Long 5/2", and with no flat it reads "Long 5". order and its address must
     * be non-null.
     */
    public void prepareHeader(HeadersViewHolder holder) {
        String recipientText = "";
        final OrderAddress orderAddress = order.getAddress();

        // Null house or flat numbers become empty strings, so no literal "null" appears in the
        // text.
        final String houseNumber = orderAddress.getHouseNumber() == null ? "" : orderAddress.getHouseNumber();
        final String flatNumber = orderAddress.getFlatNumber() == null ? "" : orderAddress.getFlatNumber();

        recipientText += orderAddress.getName() + "\n";
        recipientText += orderAddress.getStreet() + " " + houseNumber + (flatNumber.isEmpty() ? "" : "/" + flatNumber) + "\n";
        if (orderAddress.getCompany() != null && !orderAddress.getCompany().equals("")) {
            recipientText += orderAddress.getCompany() + "\n";
        }
        recipientText += orderAddress.getPostCode() + ", " + orderAddress.getCity();

        // String.valueOf makes sure setText receives text whatever type the pretty id has.
        holder.orderNumberTextView.setText(String.valueOf(order.getPrettyId()));

        // Shirt orders always show the standard package type and take shipping from their shipping
        // type's postage name. Other orders use their postage and packaging types, and each falls
        // back to not specified when null.
        if (order instanceof ShirtOrder) {
            holder.packageTextView.setText(R.string.orders_details_package_type_standard);

            if(((ShirtOrder) order).getShippingType() == null) {
                holder.shipmentTextView.setText(R.string.not_specified);
            } else {
                holder.shipmentTextView.setText(((ShirtOrder) order).getShippingType().getPostageName());
            }
        } else {
            if (order.getPostageType() == null) {
                holder.shipmentTextView.setText(R.string.not_specified);
            } else {
                holder.shipmentTextView.setText(order.getPostageType().getName());
            }

            if (order.getPackagingType() == null) {
                holder.packageTextView.setText(context.getString(R.string.not_specified));
            } else {
                // The packaging name goes through Html.fromHtml, so markup in it is rendered
                // instead of shown as tags.
                holder.packageTextView.setText(Html.fromHtml(order.getPackagingType().getName()));
            }
        }
        // An order with no currency has its price formatted as PLN.
        if(order.getCurrency() == null) {
            holder.priceTextView.setText(CurrencyHelper.formatCurrency(order.getPrice(), CurrencyHelper.PLN));
        } else {
            holder.priceTextView.setText(CurrencyHelper.getPriceFormatted(order.getPrice(), order.getCurrency()));

        }
        holder.recipientTextView.setText(recipientText);
    }

    /**
     * Holds the header's text views; the fields are protected so the binding class in this package
     * can fill them.
     */
    class HeadersViewHolder {
        @BindView(R.id.order_number_text_view) protected TextView orderNumberTextView;
        @BindView(R.id.recipient_text_view) protected TextView recipientTextView;
        @BindView(R.id.shipment_type_text_view) protected TextView shipmentTextView;
        @BindView(R.id.package_type_text_view) protected TextView packageTextView;
        @BindView(R.id.price_text_view) protected TextView priceTextView;

        public HeadersViewHolder(View view) {
            ButterKnife.bind(this, view);
            // setOnClickListener(null) still marks the view clickable, and a disabled clickable
            // view keeps its touches. Taps on the header are therefore taken by the header view
            // itself.
            view.setOnClickListener(null);
            view.setEnabled(false);
        }
    }

    /**
     * Holds one product row's views; listHeader is the layout hidden for CupSell orders.
     */
    class ParentViewHolder {
        @BindView(R.id.product_list_item_label) protected TextView productLabel;
        @BindView(R.id.product_list_item_count) protected TextView productCount;
        @BindView(R.id.product_list_item_additions) protected TextView productAdditions;
        @BindView(R.id.product_list_item_paper_type) protected TextView productPaperType;
        @BindView(R.id.product_list_item_arrow) protected ImageView itemProductArrow;
        @BindView(R.id.product_list_header) protected LinearLayout listHeader;

        public ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the child row's ExpandableGridView, whose adapter getChildView replaces on every bind.
     */
    class ChildGridViewHolder {
        @BindView(R.id.child_grid_view)
        protected ExpandableGridView photosGridView;

        public ChildGridViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
