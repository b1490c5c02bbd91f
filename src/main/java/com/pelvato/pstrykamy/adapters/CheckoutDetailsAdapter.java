/*
 * Shows checkout detail options as a RecyclerView list and reports the one the user taps. The view
 * models are supplied after construction through setViewModels, and each bound row copies the
 * name, subtitle, price, struck-through price and price colour from its model. A tap writes the
 * row's name and price into the shared checkout category. It then stores the picked detail in the
 * event given at construction and posts that same event object on the default EventBus.
 */
package com.pelvato.pstrykamy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.utils.entities.CheckoutCategory;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.viewmodels.CheckoutDetailViewModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CheckoutDetailsAdapter extends RecyclerView.Adapter<CheckoutDetailsAdapter.OrderDetailsViewHolder> {

    /**
     * Null until setViewModels is called; getItemCount reports zero while it is null, so no row is
     * bound before then.
     */
    private ArrayList<CheckoutDetailViewModel> viewModels;
    private CheckoutCategory checkoutCategory;
    /**
     * A single event instance is reused for every tap; each tap overwrites its detail before
     * posting it again.
     */
    private MiscBus.CheckoutDetailPickedEvent event;

    public CheckoutDetailsAdapter(CheckoutCategory checkoutCategory, MiscBus.CheckoutDetailPickedEvent event) {
        this.checkoutCategory = checkoutCategory;
        this.event = event;
    }

    public void setViewModels(ArrayList<CheckoutDetailViewModel> viewModels) {
        this.viewModels = viewModels;
        notifyDataSetChanged();
    }

    @Override
    public OrderDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View itemView = inflater.inflate(R.layout.item_checkout_details, parent, false);

        OrderDetailsViewHolder viewHolder = new OrderDetailsViewHolder(itemView);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(CheckoutDetailsAdapter.OrderDetailsViewHolder holder, int position) {

        CheckoutDetailViewModel viewModel = viewModels.get(position);

        holder.itemShipmentDetailsName.setText(viewModel.getName());
        holder.itemShipmentDetailsSubtitle.setText(viewModel.getSubtitle());
        holder.itemShipmentDetailsPrice.setText(viewModel.getPriceText());
        holder.itemShipmentDetailsStrikedPrice.setText(viewModel.getStrikedPrice());
        holder.itemShipmentDetailsStrikedPrice.setVisibility(viewModel.getStrikedPriceVisibility());
        // The new flags are derived from the view's current ones, which for a recycled row may
        // still carry what an earlier row set.
        holder.itemShipmentDetailsStrikedPrice.setPaintFlags(viewModel.getStrikedPricePaintFlags(holder.itemShipmentDetailsStrikedPrice.getPaintFlags()));
        holder.itemShipmentDetailsPrice.setTextColor(viewModel.getPriceColor());

    }

    @Override
    public int getItemCount() {

        return viewModels == null ? 0 : viewModels.size();
    }

    public class OrderDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.checkout_details_item_name) TextView itemShipmentDetailsName;
        @BindView(R.id.checkout_details_item_subtitle) TextView itemShipmentDetailsSubtitle;
        @BindView(R.id.checkout_details_item_price) TextView itemShipmentDetailsPrice;
        @BindView(R.id.checkout_details_item_price_strike) TextView itemShipmentDetailsStrikedPrice;

        public OrderDetailsViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition returns NO_POSITION (-1) when the holder's place is unknown, for
            // example after the data changed and before the next layout; such taps are ignored.
            if (getAdapterPosition() >= 0) {
                // The secondary text is taken from the displayed name text rather than from the
                // model, while the price comes from the underlying detail, turned into text with
                // String.valueOf.
                checkoutCategory.setSecondaryText(itemShipmentDetailsName.getText().toString());
                checkoutCategory.setPrice(String.valueOf(viewModels.get(getAdapterPosition()).getCheckoutDetail().getPrice()));

                event.setCheckoutDetail(viewModels.get(getAdapterPosition()).getCheckoutDetail());
                EventBus.getDefault().post(event);

            }


        }
    }
}
