/*
 * Shows a single shirt product from the order: shirt image, emblem, item count, size and total
 * price. A newInstance factory stores the product in a field. onCreateView binds the views and
 * fills them through initView when a product is present. A click on the root view leaves the
 * screen through the activity's back handling.
 */
package com.pelvato.pstrykamy.fragments.tshirts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.ShirtProductModel;
import com.pelvato.pstrykamy.utils.CurrencyHelper;
import com.pelvato.pstrykamy.utils.cupsell.CupSellOrderHelper;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;

public class TShirtPreviewFragment extends Fragment {

    @BindView(R.id.t_shirt_preview_image) ImageView previewImage;
    @BindView(R.id.t_shirt_preview_size) TextView previewSize;
    @BindView(R.id.t_shirt_preview_count) TextView previewCount;
    @BindView(R.id.t_shirt_preview_price) TextView previewPrice;
    @BindView(R.id.t_shirt_preview_pic) ImageView previewPic;

    private ShirtProductModel cupSellProduct;

    /**
     * Takes the entry at productKey in CupSellOrderHelper's order products and casts it. A key
     * that points at a non-shirt product throws ClassCastException.
     */
    public static TShirtPreviewFragment newInstance(int productKey) {
        TShirtPreviewFragment tShirtPreviewFragment = new TShirtPreviewFragment();
        tShirtPreviewFragment.cupSellProduct = (ShirtProductModel) CupSellOrderHelper.getInstance().getCupSellOrderProducts().get(productKey);
        return tShirtPreviewFragment;
    }

    public static TShirtPreviewFragment newInstance(ShirtProductModel shirtProductModel) {
        TShirtPreviewFragment tShirtPreviewFragment = new TShirtPreviewFragment();
        // The product is kept in a field, not in the arguments Bundle. It is therefore set only on
        // instances made through newInstance, not on those the system recreates.
        tShirtPreviewFragment.cupSellProduct = shirtProductModel;
        return tShirtPreviewFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tshirt_preview, container, false);
        ButterKnife.bind(this, view);
        // An instance the system recreates has no product, and the main screen replaces it as it
        // resumes.
        if (cupSellProduct != null) {
            initView();
        }
        return view;
    }

    @OnClick(R.id.root_preview_view)
    public void onRootViewClick() {
        // getActivity returns null once the fragment is detached; isAdded keeps the back call from
        // running then.
        if (isAdded()) {
            getActivity().onBackPressed();
        }
    }

    private void initView() {
        previewImage.setImageDrawable(cupSellProduct.getShirtDrawable());
        previewPic.setImageBitmap(cupSellProduct.getEmblem());
        // With 3 items this reads "3 " followed by the each string.
        previewCount.setText(String.valueOf(cupSellProduct.getTotalItemsCount()) + " " + getContext().getString(R.string.each));
        // size_abbr and the size are joined with no space, so any separator has to come from the
        // size_abbr string.
        previewSize.setText(getContext().getString(R.string.size_abbr) + cupSellProduct.getSize());
        // The total is formatted in the currency that ShirtOrderHelper holds, not in one stored on
        // the product.
        previewPrice.setText(CurrencyHelper.formatCurrency(cupSellProduct.getTotalPrice(), ShirtOrderHelper.getInstance().getCurrency().getCode()));
    }

}
