/*
 * Drives the photo section of the shopping cart as an expandable list, where each group is a
 * photo-print product and each child one of its photos. A group row switches between a collapsed
 * summary with prices and an expanded header with a copy multiplier and bulk frame control. A
 * child row shows the photo, a quality badge, a frame overlay and a per-photo copy counter. Click
 * listeners edit the Photo and PhotoPrintProduct models directly, then redraw with
 * notifyDataSetChanged and post EventBus events so cart totals elsewhere update.
 */
package com.pelvato.pstrykamy.adapters.cart;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.FrameAppModel;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.models.PhotoPrintProduct;
import com.pelvato.pstrykamy.models.Product;
import com.pelvato.pstrykamy.utils.CurrencyHelper;
import com.pelvato.pstrykamy.utils.GlobalConstants;
import com.pelvato.pstrykamy.utils.ImageHelper;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.entities.Quality;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.frame.FrameHelper;
import com.pelvato.pstrykamy.utils.listeners.PhotoEditionImageLoadingListener;
import com.pelvato.pstrykamy.utils.listeners.SimpleEventListener;
import com.pelvato.pstrykamy.viewholders.BaseViewHolder;
import com.pelvato.pstrykamy.views.FormatRatioImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PhotoCartAdapter extends CartAdapter {

    /**
     * Holds the frame choices for the photo most recently bound or clicked. getChildView and
     * FrameIconListener reassign it just before calling refreshFrame, which indexes into it.
     */
    List<FrameAppModel> frames;
    private PhotoEditionImageLoadingListener frameEditionImageLoadingListener;
    private PhotoEditionImageLoadingListener  photoEditionImageLoadingListener ;
    /**
     * Keeps the last frame-price toast so that a new tap cancels it instead of stacking messages.
     */
    private Toast toast;

    public PhotoCartAdapter(ArrayList<Product> productList) {
        super(productList);
    }

    /**
     * Children are the group's photos, so a child position indexes directly into getPhotos() of
     * the product at groupPosition.
     */
    @Override
    public Photo getChild(int groupPosition, int childPosition) {
        return productList.get(groupPosition).getPhotos().get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return productList.get(groupPosition).getPhotos().size();
    }

    /**
     * Reuses convertView when one is given, relying on its tag being the PhotoViewHolder set here;
     * a freshly inflated view gets a new holder as its tag. Rows whose group is not a
     * PhotoPrintProduct are returned with no data bound.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        final PhotoViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_list, parent, false);
            holder = new PhotoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        if (getGroup(groupPosition) instanceof PhotoPrintProduct) {
            final PhotoPrintProduct printProduct = (PhotoPrintProduct) getGroup(groupPosition);
            final Photo photo = getChild(groupPosition, childPosition);

            // The field is replaced on every bind, so it holds the listener for the last photo
            // bound.
            photoEditionImageLoadingListener = new PhotoEditionImageLoadingListener(photo);
            frames = FrameHelper.getFrameForFormat(printProduct, photo);
            // Starts from the stored frame index, or -1 for no frame. refreshFrame then checks it
            // against the freshly loaded frames list.
            int frameArrayPosition = photo.hasFrame(printProduct) ? photo.getFramePointerId(printProduct) : -1;

            // The image and the frame overlay both take the product's format ratio, so the overlay
            // lines up with the photo.
            holder.itemImage.setFormatSideRatio(printProduct.getFormat());
            ImageHelper.loadImage(printProduct, photo, holder.itemImage, photoEditionImageLoadingListener);

            holder.itemFrame.setFormatSideRatio(printProduct.getFormat());

            holder.itemQualityIndicator.setVisibility(View.VISIBLE);
            holder.itemQualityIndicator.setText(getQuality(
                    holder.itemQualityIndicator.getContext(),
                    photo.getQuality()
            ));
            holder.itemQualityIndicator.setBackgroundDrawable(holder.itemQualityIndicator
                    .getContext()
                    .getResources()
                    .getDrawable(getQualityBgResource(photo.getQuality())));

            refreshFrame(holder, photo, printProduct, parent.getContext(), frameArrayPosition);

            // A new listener is attached on each bind, so clicks on this recycled row act on the
            // photo currently shown.
            holder.itemFrameIcon.setOnClickListener(new FrameIconListener(photo, printProduct, holder, parent));

            holder.counterCopies.setText("" + photo.getNumberOfCopies(printProduct));

            // Both counter buttons pass the plus button's parent. The listener then takes that
            // view's parent again and finds counter_copies under it.
            holder.counterPlus.setOnClickListener(new PhotoCopiesClickListener(photo, printProduct, (View) holder.counterPlus.getParent(), true));
            holder.counterMinus.setOnClickListener(new PhotoCopiesClickListener(photo, printProduct, (View) holder.counterPlus.getParent(), false));

            holder.itemEditIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing is handed off by posting the group and child positions as an event.
                    EventBus.getDefault().post(new MiscBus.EditPhotoEvent(groupPosition, childPosition));
                }
            });
        }
        return convertView;
    }

    /**
     * QUALITY_POOR maps to red and QUALITY_GOOD to orange; any other value, null included, falls
     * through to green.
     */
    private int getQualityBgResource(Quality quality) {
        if (quality == Quality.QUALITY_POOR) {
            return R.drawable.red_quality_rounded_rect;
        } else if (quality == Quality.QUALITY_GOOD) {
            return R.drawable.orange_quality_rounded_rect;
        }

        return R.drawable.green_rounded_rect;
    }

    /**
     * Mirrors getQualityBgResource: poor and good get their own strings, and everything else reads
     * as great.
     */
    private String getQuality(Context context, Quality quality) {
        if (quality == Quality.QUALITY_POOR) {
            return context.getString(R.string.quality_poor);
        } else if (quality == Quality.QUALITY_GOOD) {
            return context.getString(R.string.quality_good);
        }

        return context.getString(R.string.quality_great);
    }

    /**
     * Writes the chosen frame into the photo model and updates the row to match. An index at or
     * past frames.size() becomes -1, so with three frames repeated taps go none, 0, 1, 2, none. A
     * non-negative index sets the frame flag, pointer IDs, frame object and price from that entry
     * and shows the overlay. -1 clears them all, sets the price to 0 and hides the overlay.
     */
    private void refreshFrame(PhotoViewHolder holder, Photo photo, PhotoPrintProduct printProduct, Context context, int frameArrayPosition) {
        if (frameArrayPosition >= frames.size()) {
            frameArrayPosition = -1;
        }

        // The flag is set first because the hasFrame check below reads it back to choose the
        // branch.
        photo.setFrame(printProduct, (frameArrayPosition >= 0));

        if (photo.hasFrame(printProduct)) {
            photo.setFramePointerId(printProduct, frameArrayPosition);
            photo.setFrameArrayId(frameArrayPosition);
            holder.itemFrame.setVisibility(View.VISIBLE);
            frameEditionImageLoadingListener = new PhotoEditionImageLoadingListener(photo);
            ImageHelper.loadFrameImage(frames.get(frameArrayPosition).getPath(), holder.itemFrame, frameEditionImageLoadingListener);
            photo.setFramePointer(printProduct, frames.get(frameArrayPosition).getParseFrame());
            holder.itemFrameIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.frame_full));
            photo.setFramePrice(frames.get(frameArrayPosition).getPrice());
        } else {
            holder.itemFrame.setVisibility(View.GONE);
            photo.setFrameArrayId(-1);
            photo.setFramePointerId(printProduct, -1);
            photo.setFramePointer(printProduct, null);
            holder.itemFrameIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.frame_none));
            photo.setFramePrice(0);
        }
    }

    /**
     * Casts every group to PhotoPrintProduct and picks the layout by expansion state. Each helper
     * reuses convertView only if its tag already matches that helper's holder type, because a row
     * built for the other state may be handed back.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        PhotoPrintProduct product = (PhotoPrintProduct) getGroup(groupPosition);

        if (isExpanded) {
            return getExpandedGroupView(product, groupPosition, convertView, parent);
        } else {
            return getCollapsedGroupView(product, groupPosition, convertView, parent);
        }
    }

    public View getExpandedGroupView(final PhotoPrintProduct product, final int groupPosition, View convertView, final ViewGroup parent) {
        PhotoProductViewHolderExpanded holder;
        if (convertView != null && convertView.getTag() instanceof PhotoProductViewHolderExpanded) {
            holder = (PhotoProductViewHolderExpanded) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list_expanded, parent, false);
            holder = new PhotoProductViewHolderExpanded(convertView);
            convertView.setTag(holder);
        }
        holder.productExpandedLabel.setText(product.getLabel());
        // Tapping the label collapses the group. The call after this listener replaces the list's
        // single child-click listener with one for this product, so a tap on a child updates this
        // header's frame icon.
        holder.productExpandedLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ExpandableListView) parent).collapseGroup(groupPosition);
            }
        });

        ((ExpandableListView) parent).setOnChildClickListener(new ProductFrameIconListener(product, holder));

        holder.productExpandedCount.setText(parent.getContext().getString(R.string.items, product.getTotalItemsCount()));
        // The header icon shows whether all, none or some photos are framed, and tapping it strips
        // frames from the whole product.
        holder.productExpandedFrame.setImageDrawable(parent.getContext().getResources().getDrawable(getFrameDrawableResource(product)));
        holder.productExpandedFrame.setOnClickListener(new GroupFrameIconListener(product));
        // Shows the product-wide copy multiplier, for example x2, not a per-photo count.
        holder.counterCopies.setText("x" + product.getCopiesModifier());
        holder.counterPlus.setOnClickListener(new PhotoProductCopiesExpandedListener(product, true, parent));
        holder.counterMinus.setOnClickListener(new PhotoProductCopiesExpandedListener(product, false, parent));

        return convertView;
    }

    public View getCollapsedGroupView(final PhotoPrintProduct product, final int groupPosition, View convertView, final ViewGroup parent) {
        PhotoProductViewHolderCollapsed holder;
        if (convertView != null && convertView.getTag() instanceof PhotoProductViewHolderCollapsed) {
            holder = (PhotoProductViewHolderCollapsed) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list_collapsed, parent, false);
            holder = new PhotoProductViewHolderCollapsed(convertView);
            convertView.setTag(holder);
        }
        holder.productLabel.setText(product.getLabel());
        holder.productArrow.setImageResource(R.drawable.shopping_cart_dropdown);
        // Tapping anywhere on the header expands the group.
        holder.productListHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ExpandableListView) parent).expandGroup(groupPosition);
            }
        });
        holder.productCount.setText(parent.getContext().getString(R.string.items, product.getTotalItemsCount()));
        // In discount mode both price fields show fixed texts. Otherwise they show the unit price
        // per piece and a total of getSingleProductPhotosPrice times getCopiesModifier, for
        // example 1500 times 2 gives 3000 before currency formatting.
        if (!PhotoOrderHelper.getInstance().isDiscount) {
            holder.productPrice.setText(CurrencyHelper.getPiecePriceInBasicUnit(parent.getContext(), product.getFormat().getUnitPrice(), PhotoOrderHelper.getInstance().getCurrency()));
            holder.productTotalCost.setText(CurrencyHelper.getPriceInBasicUnit(product.getSingleProductPhotosPrice() * product.getCopiesModifier(), PhotoOrderHelper.getInstance().getCurrency()));
        } else {
            holder.productPrice.setText(parent.getContext().getString(R.string.photo_format_discount_cart_description));
            holder.productTotalCost.setText(parent.getContext().getString(R.string.free_of_cost));
        }

        return convertView;
    }

    // changes image icon, depending on state of photos in product(none, all or some have frame)
    private int getFrameDrawableResource(PhotoPrintProduct product) {
        // The full case is checked first, so a product with no photos (0 of 0 framed) shows
        // frame_full. With 2 of 5 framed, the code falls through to frame_half.
        int hasFrameCount = product.getHasFrameCount();
        if (hasFrameCount == product.getPhotos().size()) {
            return R.drawable.frame_full;
        } else if (hasFrameCount == 0) {
            return R.drawable.frame_none;
        }

        return R.drawable.frame_half;
    }

    // notifies cart that the number of copies has changed;
    // product has to communicate with cart in order to update view in summary view
    private void notifyPhotoCopiesCountChange() {
        // Redraws this list and also posts an event so that views outside this adapter can update.
        notifyDataSetChanged();
        EventBus.getDefault().post(new MiscBus.ProductCopiesCountChangeEvent());
    }

    /**
     * Cycles one photo through its frame options on each tap of the frame icon, and keeps the
     * group icon and the totals in step.
     */
    private class FrameIconListener implements View.OnClickListener {
        private Photo photo;
        private PhotoPrintProduct photoPrintProduct;
        private PhotoViewHolder holder;
        private ViewGroup parent;

        public FrameIconListener(Photo photo, PhotoPrintProduct photoPrintProduct, PhotoViewHolder holder, ViewGroup parent) {
            this.photo = photo;
            this.photoPrintProduct = photoPrintProduct;
            this.holder = holder;
            this.parent = parent;
        }

        @Override
        public void onClick(View v) {
            // Advances from the current index, or from -1 when the photo has no frame. An unframed
            // photo therefore gets frame 0, and the last frame wraps to none inside refreshFrame.
            int frameArrayPosition = photo.hasFrame(photoPrintProduct) ? photo.getFramePointerId(photoPrintProduct) : -1;
            // Read before refreshFrame overwrites it, so the toast check can compare the old price
            // with the new one.
            int framePrice = photo.getFramePrice();
            frames = FrameHelper.getFrameForFormat(photoPrintProduct, photo);
            frameArrayPosition++;
            refreshFrame(holder, photo, photoPrintProduct, v.getContext(), frameArrayPosition);

            // A full redraw happens only on taps that may change the group's full, none or half
            // icon. Other taps changed only this row, which refreshFrame has already updated.
            if (shouldNotify()) {
                notifyDataSetChanged();
            }

            // refreshFrame does not wrap this local index, hence the bounds check here. A toast
            // appears only when the price changed and no discount is active. Moving from no frame
            // (previous price 0) to a frame priced 5 shows +5; moving between two frames both
            // priced 5 shows nothing.
            if (!frames.isEmpty() && frameArrayPosition >= 0 && frameArrayPosition < frames.size() && framePrice != frames.get(frameArrayPosition).getPrice() && !PhotoOrderHelper.getInstance().isDiscount) {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(parent.getContext(), String.format("+%d %s", frames.get(frameArrayPosition).getPrice(), parent.getContext().getString(R.string.currency_lower)), Toast.LENGTH_SHORT);
                // Places the toast near the top, 25 pixels below its default vertical offset.
                toast.setGravity(Gravity.TOP, 0, toast.getYOffset() + 25);
                toast.show();
            }
            // Posted on every tap, even when the price did not change.
            EventBus.getDefault().post(new MiscBus.RefreshTotalCostEvent());
        }

        // returns true, if the state about frames on products has changed
        private boolean shouldNotify() {
            // With 4 photos, this returns true for a count of 4 or 0, for 3 when this photo just
            // lost its frame, and for 1 when it just gained one. A count of 2 returns false, since
            // the group icon stays half either way.
            return allProductHaveFrames() || subtractedFrameFromAllFrameProducts() || noneOfProductsHaveFrame() || addedFrameToNoneFrameProducts();
        }

        private boolean allProductHaveFrames() {
            return (photoPrintProduct.getHasFrameCount() == photoPrintProduct.getPhotos().size());
        }

        private boolean subtractedFrameFromAllFrameProducts() {
            return (photoPrintProduct.getHasFrameCount() == (photoPrintProduct.getPhotos().size() - 1)) && !photo.hasFrame(photoPrintProduct);
        }

        private boolean noneOfProductsHaveFrame() {
            return (photoPrintProduct.getHasFrameCount() == 0);
        }

        private boolean addedFrameToNoneFrameProducts() {
            return (photoPrintProduct.getHasFrameCount() == 1) && photo.hasFrame(photoPrintProduct);
        }
    }

    /**
     * Child-click handler for the expanded header. After a child tap it re-reads the product's
     * frame count and updates the header frame icon; returning true tells ExpandableListView the
     * click was handled.
     */
    private class ProductFrameIconListener implements ExpandableListView.OnChildClickListener {
        private PhotoPrintProduct product;
        private PhotoProductViewHolderExpanded holder;

        ProductFrameIconListener(PhotoPrintProduct product, PhotoProductViewHolderExpanded holder) {
            this.product = product;
            this.holder = holder;
        }

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            holder.productExpandedFrame.setImageResource(getFrameDrawableResource(product));

            return true;
        }

        /**
         * Applies the same full, none or half rule as the adapter's own getFrameDrawableResource.
         */
        private int getFrameDrawableResource(PhotoPrintProduct product) {
            int hasFrameCount = product.getHasFrameCount();
            if (hasFrameCount == product.getPhotos().size()) {
                return R.drawable.frame_full;
            } else if (hasFrameCount == 0) {
                return R.drawable.frame_none;
            }

            return R.drawable.frame_half;
        }
    }

    private class PhotoCopiesClickListener implements View.OnClickListener {
        private Photo photo;
        private View parentView;
        private boolean plus;
        private Product product;

        public PhotoCopiesClickListener(Photo photo, Product product, View counter, boolean plus) {
            this.photo = photo;
            // Stores the parent of the view passed in; counter_copies is looked up under it on
            // each click.
            this.parentView = (View) counter.getParent();
            this.plus = plus;
            this.product = product;
        }

        @Override
        public void onClick(View v) {
            // Increments only while total items plus the multiplier stays within the product
            // limit: 98 + 2 against 100 passes, but 99 + 2 does not. The cast requires the product
            // to be a PhotoPrintProduct. When the limit blocks a plus tap, the counter text is
            // still rewritten and the list notified.
            if ((product.getTotalItemsCount() + product.getCopiesModifier() <= ((PhotoPrintProduct) product).getLimit()) && plus) {
                if (PhotoOrderHelper.getInstance().isDiscount) {
                    // Under a discount, PhotoOrderHelper applies a second cap. Reaching it shows a
                    // one-button alert with DISCOUNT_LIMIT filled in instead of adding a copy.
                    if (PhotoOrderHelper.getInstance().isExceedingDiscountLimit(product.getCopiesModifier())) {
                        List<String> labels = new ArrayList<>();
                        labels.add(String.format(parentView.getContext().getString(R.string.photo_format_discount_limit_reached), PhotoOrderHelper.DISCOUNT_LIMIT));
                        labels.add(parentView.getContext().getString(R.string.ok));

                        Misc.showAlertDialog(parentView.getContext(), labels, false, false, null);
                    } else {
                        photo.incNumberOfCopies(product);
                    }
                } else {
                    photo.incNumberOfCopies(product);
                }
            } else if (!plus) {
                photo.decNumberOfCopies(product);
            }

            ((TextView) parentView.findViewById(R.id.counter_copies)).setText("" + photo.getNumberOfCopies(product));

            notifyPhotoCopiesCountChange();
        }
    }

    /**
     * Removes frames from a whole product when the expanded header's frame icon is tapped, and
     * does nothing if no photo is framed.
     */
    private class GroupFrameIconListener implements View.OnClickListener {

        private PhotoPrintProduct photoPrintProduct;

        public GroupFrameIconListener(PhotoPrintProduct product) {
            photoPrintProduct = product;
        }

        @Override
        public void onClick(View v) {
            // if at least one frame is present, remove all instances of frames
            if (photoPrintProduct.anyFrames()) {
                photoPrintProduct.removeFrameInAll();
                notifyDataSetChanged();
                EventBus.getDefault().post(new MiscBus.RefreshTotalCostEvent());
            }
        }
    }

    /**
     * Changes the product-wide copy multiplier from the expanded header. dialogShown blocks
     * further minus taps while the removal dialog is open.
     */
    private class PhotoProductCopiesExpandedListener implements View.OnClickListener {
        PhotoPrintProduct product;
        boolean plus;
        ViewGroup parent;
        boolean dialogShown;

        public PhotoProductCopiesExpandedListener(PhotoPrintProduct product, boolean plus, ViewGroup parent) {
            this.product = product;
            this.plus = plus;
            this.parent = parent;
        }

        @Override
        public void onClick(View v) {
            // Uses the same limit rule as the per-photo listener but steps by
            // getSingleProductItemsCount, so 90 + 10 against 100 allows the increment. Here a
            // blocked tap notifies nothing.
            if (product.getTotalItemsCount() + product.getSingleProductItemsCount() <= product.getLimit() && plus) {
                if (PhotoOrderHelper.getInstance().isDiscount) {
                    if (PhotoOrderHelper.getInstance().isExceedingDiscountLimit(product.getSingleProductItemsCount())) {
                        List<String> labels = new ArrayList<>();
                        labels.add(String.format(parent.getContext().getString(R.string.photo_format_discount_limit_reached), PhotoOrderHelper.DISCOUNT_LIMIT));
                        labels.add(parent.getContext().getString(R.string.ok));

                        Misc.showAlertDialog(parent.getContext(), labels, false, false, null);
                    } else {
                        product.incCopiesModifier();
                        notifyPhotoCopiesCountChange();
                    }
                } else {
                    product.incCopiesModifier();
                    notifyPhotoCopiesCountChange();
                }
            } else if (!plus && !dialogShown) {
                // At a multiplier of 1, another minus asks whether to remove the whole product
                // rather than going to 0.
                if (product.getCopiesModifier() == 1) {
                    showProductRemovalDialog(v.getContext());
                } else {
                    product.decCopiesModifier();
                    notifyPhotoCopiesCountChange();
                }
            }
        }

        /**
         * Passes the title and the two button labels in that order. The first callback clears the
         * product from the order and redraws; the second only resets dialogShown so that minus
         * works again.
         */
        public void showProductRemovalDialog(Context context) {
            List<String> labels = new ArrayList<>();

            labels.add(context.getString(R.string.dialog_product_deletion_title));
            labels.add(context.getString(R.string.dialog_product_deletion_cancel));
            labels.add(context.getString(R.string.dialog_product_deletion_ok));

            dialogShown = true;

            Misc.showAlertDialogTwoButtons(context, labels, GlobalConstants.ONE_TEXT_DIALOG, new SimpleEventListener() {
                @Override
                public void onEvent() {
                    PhotoOrderHelper.getInstance().clearProduct(product);
                    notifyPhotoCopiesCountChange();
                }
            }, new SimpleEventListener() {
                @Override
                public void onEvent() {
                    dialogShown = false;
                }
            });
        }
    }

    /**
     * Holder for a child row. PhotoCartAdapter$PhotoViewHolder_ViewBinding fills these fields, and
     * counterCopies, counterPlus and counterMinus come from CounterViewHolder.
     */
    class PhotoViewHolder extends CounterViewHolder {
        @BindView(R.id.photo_list_item_image)
        FormatRatioImageView itemImage;
        @BindView(R.id.photo_list_item_frame)
        FormatRatioImageView itemFrame;
        @BindView(R.id.photo_list_item_quality_indicator)
        TextView itemQualityIndicator;
        @BindView(R.id.photo_list_item_edit_icon)
        ImageView itemEditIcon;
        @BindView(R.id.photo_list_item_frame_icon)
        ImageView itemFrameIcon;

        public PhotoViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the expanded group header; adds the label, item count and frame icon to the
     * inherited counter views.
     */
    class PhotoProductViewHolderExpanded extends CounterViewHolder {

        @BindView(R.id.product_list_item_expanded_label)
        TextView productExpandedLabel;
        @BindView(R.id.product_list_item_expanded_count)
        TextView productExpandedCount;
        @BindView(R.id.product_list_item_expanded_frame)
        ImageView productExpandedFrame;

        public PhotoProductViewHolderExpanded(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the collapsed group header; productPrice and productTotalCost are bound to the
     * additions and paper-type IDs as declared.
     */
    class PhotoProductViewHolderCollapsed extends BaseViewHolder {

        @BindView(R.id.product_list_header)
        protected LinearLayout productListHeader;
        @BindView(R.id.product_list_item_label)
        protected TextView productLabel;
        @BindView(R.id.product_list_item_arrow)
        protected ImageView productArrow;
        @BindView(R.id.product_list_item_count)
        protected TextView productCount;
        @BindView(R.id.product_list_item_additions)
        protected TextView productPrice;
        @BindView(R.id.product_list_item_paper_type)
        protected TextView productTotalCost;

        public PhotoProductViewHolderCollapsed(View itemView) {
            super(itemView);
        }
    }
}
