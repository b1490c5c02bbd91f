/*
 * Callback that receives a downloaded CountryGroup; failures go to the inherited onError instead.
 */
package com.pelvato.pstrykamy.listeners.parse;

import com.pelvato.pstrykamy.listeners.BaseListener;
import com.pelvato.pstrykamy.models.parse.CountryGroup;

public interface CountryGroupListener extends BaseListener {

    /**
     * Call when checkout data downloaded.
     */
    void onCountryGroupReady(CountryGroup countryGroup);
}
