/*
 * Shows the list of printable photo formats, one row per entry: title, height by width label,
 * piece price, and how many prints of that format the current order already holds. getView reuses
 * a row's holder from its tag, fills the common fields, then hands the row to either the promo or
 * the regular styling path. Rows are recycled between both kinds, so each path sets the text
 * colours, visibilities, label background and description anchor it relies on. Promo rows read the
 * Parse login state and the shared user's discount flag to choose red or grey styling and the
 * subtitle text.
 */
package com.pelvato.pstrykamy.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.PhotoFormat;
import com.pelvato.pstrykamy.models.PhotoPrintProduct;
import com.pelvato.pstrykamy.models.Product;
import com.pelvato.pstrykamy.utils.CurrencyHelper;
import com.pelvato.pstrykamy.utils.CurrentUser;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.listeners.SimpleEventListener;
import com.parse.ParseUser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PhotoFormatListAdapter extends BaseAdapter {

    /**
     * Formats in display order; the caller's list is kept by reference, so its later changes show
     * once the adapter is told the data changed.
     */
    private ArrayList<PhotoFormat> itemList;
    /**
     * Source of the discount flag read only for promo rows.
     */
    private CurrentUser currentUser;

    public PhotoFormatListAdapter(ArrayList<PhotoFormat> itemList, CurrentUser currentUser) {
        this.itemList = itemList;
        this.currentUser = currentUser;
    }

    /* Get total number of items */

    @Override
    public int getCount() {
        return itemList.size();
    }

    /* Get list item based on its position */

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    /* Get the ID of the item */

    @Override
    public long getItemId(int position) {
        // Ids follow the position, not the format, so they change when the list is reordered.
        return position;
    }

    /* Instantiate list item */

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder;

        if (view == null) {
            // The cast requires the parent to sit in an Activity context, or it throws here.
            // Inflating with attachToRoot false gives the row the parent's layout params without
            // adding it to the parent.
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.photo_format_item, parent, false);
            holder = new ViewHolder(view);
            // The holder rides on the row's tag, so a recycled row skips the id lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Give every second background different color to differentiate the list item rows; a
        // recycled row loses the other one's
        if (position % 2 == 0) {
            holder.itemRootView.setBackgroundColor(context.getResources().getColor(R.color.list_item_dark));
        } else {
            holder.itemRootView.setBackgroundResource(0);
        }

        // Get current item
        PhotoFormat photoFormatItem = itemList.get(position);

        // toUpperCase() with no argument uses the device's default locale.
        holder.itemTitle.setText(photoFormatItem.getName().toUpperCase());
        // Height comes first, so a format with height 10 and width 15 reads "10 x 15".
        holder.itemLabelText.setText(getPhotoFormatToDisplay(photoFormatItem));
        // The currency comes from the order helper singleton, not from the format itself.
        holder.itemPrice.setText(CurrencyHelper.getPiecePriceFormatted(context,
                photoFormatItem.getUnitPrice(),
                PhotoOrderHelper.getInstance().getCurrency()));

        // The label's params are read before styling and set back at the end; setLayoutParams
        // makes the label lay out again after its background may have changed.
        final RelativeLayout.LayoutParams relativeLayoutParams
                = (RelativeLayout.LayoutParams) holder.itemLabel.getLayoutParams();

        // Manage info button
        if(photoFormatItem.isPromo()) {
            createPromoView(context, holder, photoFormatItem);
        } else {
            createDefaultView(holder, photoFormatItem);
        }

        // Hidden first so a recycled row never keeps another format's count; shown again below
        // only on a match.
        holder.itemCount.setVisibility(View.GONE);

        // Set photo format indicator count
        for (Product product : PhotoOrderHelper.getInstance().getOrderPositions()) {
            if (product instanceof PhotoPrintProduct &&
                    ((PhotoPrintProduct) product).getFormat().equals(photoFormatItem) &&
                    product.getSingleProductItemsCount() > 0) {
                String countText = "" + product.getSingleProductItemsCount();
                holder.itemCount.setText(countText);
                holder.itemCount.setVisibility(View.VISIBLE);
                break;
            }
        }

        holder.itemLabel.setLayoutParams(relativeLayoutParams);

        return view;
    }

    /**
     * Styles a promo row: coloured border and text, price removed, an info icon that opens a
     * discount dialog, and a subtitle that depends on login and discount state.
     */
    private void createPromoView(Context context, ViewHolder holder, PhotoFormat photoFormatItem) {

        int bgDrawableId;
        int textColor;

        // If user not logged in or discount already used treat it as a regular format
        if(ParseUser.getCurrentUser() != null && currentUser.getPhotoFormatDiscount()) {
            // Reached only with a logged-in user; the && means a guest's discount flag is never
            // read.
            bgDrawableId = R.drawable.red_rounded_border_rect;
            textColor = context.getResources().getColor(R.color.red);
        } else {
            bgDrawableId = R.drawable.grey_rounded_border_rect;
            textColor = context.getResources().getColor(R.color.gray_normal);
        }

        // Change all the text color to red or gray depending on whether the promo can be applied or not
        holder.itemTitle.setTextColor(textColor);
        holder.itemLabelText.setTextColor(textColor);
        holder.itemSizeUnit.setTextColor(textColor);

        // Align the photo format description to the left of the info icon
        final RelativeLayout.LayoutParams layoutParams
                = (RelativeLayout.LayoutParams) holder.photoFormatDescription.getLayoutParams();
        // addRule with LEFT_OF replaces whatever anchor that rule held, so this path and the
        // default path simply overwrite each other on recycled rows.
        layoutParams.addRule(RelativeLayout.LEFT_OF, holder.itemInfo.getId());
        holder.photoFormatDescription.setLayoutParams(layoutParams);

        // GONE takes the price out of layout, leaving the description anchored to the info icon
        // instead.
        holder.itemPrice.setVisibility(View.GONE);
        holder.itemInfo.setVisibility(View.VISIBLE);
        holder.itemInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                List<String> strings = new ArrayList<>();
                // The dialog helper receives three strings in this order: the message with the
                // discount limit inserted, the terms label, and the OK label.
                strings.add(String.format(context.getString(R.string.photo_format_discount_question_mark_message),
                        PhotoOrderHelper.DISCOUNT_LIMIT));
                strings.add(context.getString(R.string.discount_terms_of_use));
                strings.add(context.getString(R.string.ok));

                Misc.showAlertDialogTwoButtons(context,
                        strings,
                        0,
                        null,
                        new SimpleEventListener() {
                            @Override
                            public void onEvent() {
                                // Leaving the dialog for the discount policy screen is up to
                                // whatever subscribes to this event on the default bus.
                                EventBus.getDefault().post(new MiscBus.GoToDiscountPrivacyPolicyEvent());
                            }
                        });
            }
        });

        // With no "subtitle" entry on the format, the subtitle is hidden whatever the login state.
        if(photoFormatItem.has("subtitle")) {

            // The order of checks decides the text. A guest gets the login prompt, a logged-in
            // user whose flag is false gets the "used" text, and only an eligible user sees the
            // format's own subtitle.
            if(ParseUser.getCurrentUser() == null) {
                holder.itemSubtitle.setText(context.getString(R.string.
                        photo_format_discount_promo_login));
            } else if(!currentUser.getPhotoFormatDiscount()) {
                holder.itemSubtitle.setText(context.getString(R.string.
                        photo_format_discount_promo_used));
            } else {
                holder.itemSubtitle.setText(photoFormatItem.getSubtitle());
            }

            holder.itemSubtitle.setTextColor(textColor);
            holder.itemSubtitle.setVisibility(View.VISIBLE);
        } else {
            holder.itemSubtitle.setVisibility(View.GONE);
        }

        // setBackground exists from API 16 (JELLY_BEAN). Older devices use setBackgroundDrawable
        // with the same drawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.itemLabel.setBackground(context.getResources().getDrawable(bgDrawableId));
        } else {
            holder.itemLabel.setBackgroundDrawable(context.getResources().getDrawable(bgDrawableId));
        }
    }

    /**
     * A price of 0 uses INVISIBLE rather than GONE, so the row keeps its width. The info icon and
     * subtitle are hidden, and the text colours, label border and description's place put back,
     * so a recycled promo row does not show them.
     */
    private void createDefaultView(ViewHolder holder, PhotoFormat photoFormatItem) {
        // The colour is read through the title view's resources because this path is given no
        // context.
        int textColor = holder.itemTitle.getResources().getColor(R.color.photo_format_text);
        holder.itemTitle.setTextColor(textColor);
        holder.itemLabelText.setTextColor(textColor);
        holder.itemSizeUnit.setTextColor(textColor);
        // Clears the promo border that a recycled row may still carry.
        holder.itemLabel.setBackgroundResource(0);
        final RelativeLayout.LayoutParams layoutParams
                = (RelativeLayout.LayoutParams) holder.photoFormatDescription.getLayoutParams();
        layoutParams.addRule(RelativeLayout.LEFT_OF, holder.itemPrice.getId());
        holder.photoFormatDescription.setLayoutParams(layoutParams);

        if(photoFormatItem.getUnitPrice() == 0) {
            holder.itemPrice.setVisibility(View.INVISIBLE);
        } else {
            holder.itemPrice.setVisibility(View.VISIBLE);
        }

        holder.itemInfo.setVisibility(View.GONE);
        holder.itemSubtitle.setVisibility(View.GONE);
    }

    /**
     * Builds the label as height, " x ", width, with no unit text.
     */
    private String getPhotoFormatToDisplay(PhotoFormat photoFormatItem) {
        return Integer.toString(photoFormatItem.getHeight()) +
                " x " + Integer.toString(photoFormatItem.getWidth());
    }

    /**
     * Field holder kept in the row's tag by getView. ButterKnife.bind fills every annotated field
     * through the matching binding class and throws if an id is missing from the row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo_format_item_root_view) RelativeLayout itemRootView;
        @BindView(R.id.photo_format_item_label) RelativeLayout itemLabel;
        @BindView(R.id.photo_format_description) RelativeLayout photoFormatDescription;
        @BindView(R.id.photo_format_item_label_text) TextView itemLabelText;
        @BindView(R.id.photo_format_item_size_unit) TextView itemSizeUnit;
        @BindView(R.id.photo_format_item_title) TextView itemTitle;
        @BindView(R.id.photo_format_item_price) TextView itemPrice;
        @BindView(R.id.photo_format_item_subtitle) TextView itemSubtitle;
        @BindView(R.id.photo_format_item_info) ImageView itemInfo;
        @BindView(R.id.photo_format_item_indicator) TextView itemCount;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
