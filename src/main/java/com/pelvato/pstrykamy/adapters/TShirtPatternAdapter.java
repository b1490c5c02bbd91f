/*
 * Shows shirt patterns as rows with an image and a price, and records the pattern a user taps on
 * the current order item. addPatterns replaces the whole list and refreshes every row;
 * onBindViewHolder then, per position, hands the pattern to the holder and fills the image, the
 * plain price and the struck-through former price. The holder keeps its own reference to the
 * pattern so its click handler can set it on ShirtOrderHelper's current item and post a
 * GoToTShirtPhotoSources event on the default EventBus.
 */
package com.pelvato.pstrykamy.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtPattern;
import com.pelvato.pstrykamy.utils.CurrencyHelper;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TShirtPatternAdapter extends RecyclerView.Adapter<TShirtPatternAdapter.ViewHolder> {

    /**
     * Elements are copied in by addPatterns, so later changes to the caller's list do not show
     * here until addPatterns runs again.
     */
    private ArrayList<ShirtPattern> patterns = new ArrayList<>();
    private Activity activity;
    private Context context;

    public TShirtPatternAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clearing before addAll makes this a replace, not an append; passing the same list twice
     * still gives each row once. A null argument fails in addAll after the old rows are already
     * cleared.
     */
    public void addPatterns(ArrayList<ShirtPattern> patterns) {
        this.patterns.clear();
        this.patterns.addAll(patterns);
        notifyDataSetChanged();
    }

    @Override
    public TShirtPatternAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_t_shirt_pattern, parent, false);
        context = view.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TShirtPatternAdapter.ViewHolder holder, int position) {
        // Photo first, so the holder's pattern reference is set in the same bind that fills the
        // prices.
        loadPhoto(holder, position);
        initPrice(holder, position);
    }

    private void initPrice(ViewHolder holder, int position) {
        ShirtPattern pattern = patterns.get(position);
        // Both plain-price views get the same text; which one shows depends on whether a struck
        // price exists. The currency code is read from the ShirtOrderHelper singleton at bind
        // time, so rows bound after a currency change show the new code while bound rows keep the
        // old one until rebound.
        holder.itemPatternPriceWithoutStrike.setText(CurrencyHelper.formatCurrency(pattern.getPrice(), ShirtOrderHelper.getInstance().getCurrency().getCode()));
        holder.itemPatternPrice.setText(CurrencyHelper.formatCurrency(pattern.getPrice(), ShirtOrderHelper.getInstance().getCurrency().getCode()));
        holder.itemPatternPriceStriked.setText(CurrencyHelper.formatCurrency(pattern.getPriceStriked(), ShirtOrderHelper.getInstance().getCurrency().getCode()));
        // OR-ing in the strike flag keeps the view's other paint flags, and setting the bit again
        // on a recycled holder changes nothing.
        holder.itemPatternPriceStriked.setPaintFlags(holder.itemPatternPriceStriked.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        updatePriceBoxVisibility(holder, pattern.getPriceStriked());
    }

    /**
     * A struck price above zero shows the container with both prices and hides the lone price;
     * zero or below does the opposite, e.g. priceStriked 0 leaves only
     * itemPatternPriceWithoutStrike visible. INVISIBLE rather than GONE keeps both boxes' space,
     * so the row height does not change between cases.
     */
    private void updatePriceBoxVisibility(ViewHolder holder, int priceStriked) {
        if (priceStriked > 0) {
            holder.itemPatternPriceWithStrikeContainer.setVisibility(View.VISIBLE);
            holder.itemPatternPriceWithoutStrike.setVisibility(View.INVISIBLE);
        } else {
            holder.itemPatternPriceWithStrikeContainer.setVisibility(View.INVISIBLE);
            holder.itemPatternPriceWithoutStrike.setVisibility(View.VISIBLE);
        }
    }

    private void loadPhoto(ViewHolder holder, int position) {
        ShirtPattern pattern = patterns.get(position);
        holder.setShirtPattern(pattern);
        holder.itemPatternImage.setImageResource(pattern.getResourceId());
    }

    @Override
    public int getItemCount() {
        return patterns.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_pattern_image)
        ImageView itemPatternImage;
        @BindView(R.id.item_pattern_price)
        TextView itemPatternPrice;
        @BindView(R.id.item_pattern_price_striked)
        TextView itemPatternPriceStriked;
        @BindView(R.id.item_pattern_price_striked_container)
        View itemPatternPriceWithStrikeContainer;
        @BindView(R.id.item_pattern_price_without_striked)
        TextView itemPatternPriceWithoutStrike;

        private ShirtPattern shirtPattern;

        public ViewHolder(View itemView) {
            super(itemView);
            // The click listener covers the whole row; ButterKnife.bind then fills the annotated
            // fields from the same view.
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        public void setShirtPattern(ShirtPattern shirtPattern) {
            this.shirtPattern = shirtPattern;
        }

        @Override
        public void onClick(View view) {
            // Uses the pattern stored by the latest bind, so a recycled holder sends the pattern
            // of its current position.
            ShirtOrderHelper.getInstance().getCurrentItem().setShirtPattern(shirtPattern);
            EventBus.getDefault().post((new MiscBus()).new GoToTShirtPhotoSources());
        }
    }
}
