/*
 * Feeds an ExpandableListView with shirt products from the cart. Each group row shows the shirt
 * and emblem images, piece count, size and prices, and its single child row holds the copy counter
 * plus preview and delete buttons. Both row methods inflate a fresh layout on every call and fill
 * it through the two inner view holders. Counter and delete actions change the product model or
 * the order held by ShirtOrderHelper's shared instance, then call notifyPhotoCopiesCountChange,
 * which redraws the list and posts an event on the default EventBus.
 */
package com.pelvato.pstrykamy.adapters.cart;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.models.Product;
import com.pelvato.pstrykamy.models.ShirtProductModel;
import com.pelvato.pstrykamy.utils.CurrencyHelper;
import com.pelvato.pstrykamy.utils.GlobalConstants;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.listeners.SimpleEventListener;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;
import com.pelvato.pstrykamy.viewholders.BaseViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShirtCartAdapter extends CartAdapter {

    public ShirtCartAdapter(ArrayList<Product> _productList) {
        super(_productList);
    }

    /**
     * getChildrenCount is always 1, so the list asks only for childPosition 0 and gets the
     * product's first photo.
     */
    public Photo getChild(int groupPosition, int childPosition) {
        return this.productList.get(groupPosition).getPhotos().get(childPosition);
    }

    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View view, final ViewGroup parent) {
        // Every entry in productList must be a ShirtProductModel, or this cast throws.
        final ShirtProductModel shirtProduct = (ShirtProductModel) getGroup(groupPosition);

        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        // The recycled view passed in is ignored, so every call inflates and binds a new row.
        view = inflater.inflate(R.layout.item_cupsell_list_child, null);

        ShirtProductViewHolderExpanded holder = new ShirtProductViewHolderExpanded(view);
        view.setTag(holder);

        // The counter label is the product's total item count with an "x" in front, for example
        // "x3".
        holder.counterCopies.setText("x" + shirtProduct.getTotalItemsCount());
        holder.counterPlus.setOnClickListener(new CupSellProductCopiesExpandedListener(shirtProduct, true, parent));
        holder.counterMinus.setOnClickListener(new CupSellProductCopiesExpandedListener(shirtProduct, false, parent));

        holder.previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MiscBus.ShowCupSellPreviewFragment(shirtProduct));
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> texts = new ArrayList<>();
                texts.add(view.getContext().getString(R.string.dialog_product_deletion_title));
                texts.add(view.getContext().getString(R.string.dialog_product_deletion_cancel));
                texts.add(view.getContext().getString(R.string.dialog_product_deletion_ok));
                // The texts go in as title, cancel, ok; only the confirm listener acts, removing
                // the whole product from the order and refreshing the list.
                Misc.showAlertDialogTwoButtons(view.getContext(), texts, 0, new SimpleEventListener() {

                    @Override
                    public void onEvent() {
                        ShirtOrderHelper.getInstance().deleteProduct(shirtProduct);
                        notifyPhotoCopiesCountChange();
                    }
                }, null);

            }
        });

        return view;
    }

    public View getGroupView(final int groupPosition, boolean isExpanded, View view, final ViewGroup parent) {
        final ShirtProductModel shirtProduct = (ShirtProductModel) getGroup(groupPosition);

        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.item_cupsell_list, null);

        ShirtProductViewHolder holder = new ShirtProductViewHolder(view);
        view.setTag(holder);
        // Sets the arrow rotation from the current state before the rest of the row is filled.
        holder.notifyGroupStateChange(isExpanded);

        // The header listener depends on the state at bind time. A tap on an expanded group
        // collapses it, and a tap on a collapsed group expands it. The next getGroupView call
        // rebuilds the row with the matching listener. The parent must be an ExpandableListView
        // for the cast to work.
        if (isExpanded) {
            holder.listHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                }
            });
        } else {
            holder.listHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ExpandableListView) parent).expandGroup(groupPosition);
                }
            });
        }

        holder.itemPriceStriked.setText(CurrencyHelper.formatCurrency(shirtProduct.getTotalPriceStriked(),
                ShirtOrderHelper.getInstance().getCurrency().getCode()));
        // ORing in the flag adds the strike-through and keeps any paint flags already set.
        holder.itemPriceStriked.setPaintFlags(holder.itemPriceStriked.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.itemPrice.setText(CurrencyHelper.formatCurrency(shirtProduct.getTotalPrice(),
                ShirtOrderHelper.getInstance().getCurrency().getCode()));
        // Produces text such as "3 " followed by the pieces abbreviation. The size line below
        // joins the size abbreviation and the size with no space between them.
        holder.itemCount.setText(String.valueOf(shirtProduct.getTotalItemsCount()) + " " + parent.getContext().getString(R.string.pieces_abbr));
        holder.additionalInfo.setText(parent.getContext().getString(R.string.size_abbr) + shirtProduct.getSize());
        holder.emblemImage.setImageBitmap(shirtProduct.getEmblem());
        holder.shirtImage.setImageDrawable(shirtProduct.getShirtDrawable());
        updateStrikedPriceVisibility(holder, shirtProduct.getTotalPriceStriked());

        return view;
    }

    /**
     * A positive striked price shows the crossed-out price. Zero or a negative value hides it with
     * INVISIBLE, which keeps its layout space so the other views do not shift.
     */
    private void updateStrikedPriceVisibility(ShirtProductViewHolder _holder, int _strikedPrice) {
        if (_strikedPrice > 0) {
            _holder.itemPriceStriked.setVisibility(View.VISIBLE);
        } else {
            _holder.itemPriceStriked.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every product has exactly one child row, the control panel built by getChildView.
     */
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * Called after every change to copies or products. Redraws the group and child rows from the
     * current models, then notifies EventBus subscribers elsewhere that copy counts changed.
     */
    private void notifyPhotoCopiesCountChange() {
        notifyDataSetChanged();
        EventBus.getDefault().post(new MiscBus.ProductCopiesCountChangeEvent());

    }

    class ShirtProductViewHolder extends BaseViewHolder {
        @BindView(R.id.item_cupsell_list_root) LinearLayout listHeader;
        @BindView(R.id.item_cupsell_list_shirt_image) ImageView shirtImage;
        @BindView(R.id.item_cupsell_list_emblem_image) ImageView emblemImage;
        @BindView(R.id.item_cupsell_list_item_count) TextView itemCount;
        @BindView(R.id.item_cupsell_list_item_additions) TextView additionalInfo;
        @BindView(R.id.item_cupsell_list_price) TextView itemPrice;
        @BindView(R.id.item_cupsell_list_price_striked) TextView itemPriceStriked;
        @BindView(R.id.item_cupsell_product_arrow) ImageView arrow;

        ShirtProductViewHolder(View _view) {
            super(_view);
        }

        public void notifyGroupStateChange(boolean isExpanded) {
            // The rotation is set absolutely, 180 degrees when expanded and 0 when collapsed, so
            // repeated calls give the same result.
            float rotation = isExpanded ? 180f : 0f;
            arrow.setRotation(rotation);
        }
    }

    class ShirtProductViewHolderExpanded extends CounterViewHolder {
        @BindView(R.id.item_cupsell_list_expanded_preview_button) LinearLayout previewButton;
        @BindView(R.id.item_cupsell_list_expanded_delete_button) LinearLayout deleteButton;

        public ShirtProductViewHolderExpanded(View _view) {
            super(_view);
        }
    }

    /**
     * Handles both counter buttons for one product; plus selects increment or decrement.
     */
    private class CupSellProductCopiesExpandedListener implements View.OnClickListener {

        ShirtProductModel product;
        boolean plus;
        ViewGroup parent;

        public CupSellProductCopiesExpandedListener(ShirtProductModel product, boolean plus, ViewGroup parent) {
            this.product = product;
            this.plus = plus;
            this.parent = parent;
        }

        public void showProductRemovalDialog(Context context) {
            List<String> texts = new ArrayList<>();
            texts.add(context.getString(R.string.dialog_product_deletion_title));
            texts.add(context.getString(R.string.dialog_product_deletion_cancel));
            texts.add(context.getString(R.string.dialog_product_deletion_ok));
            // Uses the same texts and confirm action as the child row's delete button, but passes
            // GlobalConstants.ONE_TEXT_DIALOG where that button passes 0.
            Misc.showAlertDialogTwoButtons(context, texts, GlobalConstants.ONE_TEXT_DIALOG, new SimpleEventListener() {

                @Override
                public void onEvent() {
                    ShirtOrderHelper.getInstance().deleteProduct(product);
                    notifyPhotoCopiesCountChange();
                }
            }, null);
        }

        @Override
        public void onClick(View view) {
            if (this.plus) {
                this.product.incCopiesModifier();
                notifyPhotoCopiesCountChange();

            } else {
                // The modifier never drops below 1 here. For example, at 2 a minus tap lowers it
                // to 1, and the next minus tap opens the removal dialog instead of decrementing.
                if (this.product.getCopiesModifier() > 1) {
                    this.product.decCopiesModifier();
                    notifyPhotoCopiesCountChange();
                } else {
                    showProductRemovalDialog(view.getContext());
                }
            }
        }
    }
}
