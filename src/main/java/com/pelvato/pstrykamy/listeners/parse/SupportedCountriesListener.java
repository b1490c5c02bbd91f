/*
 * Callback that hands over the supported countries as CountryViewModel items once they are ready.
 */
package com.pelvato.pstrykamy.listeners.parse;

import com.pelvato.pstrykamy.listeners.BaseListener;
import com.pelvato.pstrykamy.viewmodels.CountryViewModel;

import java.util.ArrayList;

public interface SupportedCountriesListener extends BaseListener {

    void onSupportedCountriesReady(ArrayList<CountryViewModel> countries);
}
