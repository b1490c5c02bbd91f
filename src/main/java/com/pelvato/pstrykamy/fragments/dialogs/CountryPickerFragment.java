/*
 * Dialog that loads the supported countries through ParseRequestHelper once the fragment is ready
 * and shows them in a vertical, divided list. The helper reports back through this class's
 * SupportedCountriesListener methods, so the list is filled in onSupportedCountriesReady rather
 * than in onFragmentReady. The dialog closes itself when a MiscBus.CountrySelected event reaches
 * it, so acting on the chosen country happens outside this class.
 */
package com.pelvato.pstrykamy.fragments.dialogs;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.adapters.CountriesAdapter;
import com.pelvato.pstrykamy.listeners.parse.SupportedCountriesListener;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.parseutils.ParseRequestHelper;
import com.pelvato.pstrykamy.viewmodels.CountryViewModel;
import com.pelvato.pstrykamy.views.SimpleDividerItemDecoration;

import java.util.ArrayList;

public class CountryPickerFragment extends BaseDialogFragment implements SupportedCountriesListener{

    public static final String TAG = CountryPickerFragment.class.getSimpleName();

    @BindView(R.id.countries_recycler_view) RecyclerView countriesRecyclerView;

    public CountryPickerFragment() {
    }

    @Override
    protected void onFragmentReady() {

        // This fragment is passed as the listener, so the result arrives later through
        // onSupportedCountriesReady or onError instead of as a return value.
        ParseRequestHelper.getInstance().getSupportedCountries(getActivity(), this);
    }

    @Override
    protected int getLayout() {

        return R.layout.fragment_country_picker;
    }

    @Override
    public void onSupportedCountriesReady(ArrayList<CountryViewModel> countries) {

        // A new adapter is built for each delivered list; RecyclerView lays nothing out until it
        // has both an adapter and a layout manager.
        CountriesAdapter countriesAdapter = new CountriesAdapter(countries);
        countriesRecyclerView.setAdapter(countriesAdapter);
        countriesRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        countriesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onError(Throwable error) { }

    /**
     * Any selected country dismisses the picker; the event's contents are not read here.
     */
    public void onEvent(MiscBus.CountrySelected event) {

        dismiss();
    }
}
