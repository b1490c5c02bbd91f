/*
 * Lists countries in a RecyclerView, one row per view model, showing each name and using the
 * model's own click listener for the whole row.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.viewholders.BaseRecyclerViewHolder;
import com.pelvato.pstrykamy.viewmodels.CountryViewModel;

import java.util.List;

public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.ViewHolder> {

    private List<CountryViewModel> countryViewModels;

    /**
     * The list is kept as given, not copied, so later edits to it reach the adapter but need a
     * notify call before the rows redraw.
     */
    public CountriesAdapter(List<CountryViewModel> countryViewModels) {
        this.countryViewModels = countryViewModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_countries, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        CountryViewModel viewModel = countryViewModels.get(position);
        holder.countryName.setText(viewModel.getCountryName());
        // The listener is replaced on every bind, so a recycled row always responds for the model
        // it currently shows.
        holder.itemView.setOnClickListener(viewModel.getOnClickListener());

    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must not be null.
        return countryViewModels.size();
    }

    public static class ViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.country_name) TextView countryName;

        public ViewHolder(View itemView) {

            super(itemView);
        }
    }

}
