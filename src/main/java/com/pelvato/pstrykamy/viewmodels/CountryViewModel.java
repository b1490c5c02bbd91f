/*
 * Backs one country row by exposing the SupportedCountry name and a click listener. A click first
 * saves the name through PrefHelper as the last picked country, which AddressAddViewModel later
 * reads for the country field. It then posts a MiscBus.CountrySelected event carrying the country
 * on the default EventBus.
 */
package com.pelvato.pstrykamy.viewmodels;

import android.content.Context;
import android.view.View;

import com.pelvato.pstrykamy.models.SupportedCountry;
import com.pelvato.pstrykamy.utils.PrefHelper;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;

import de.greenrobot.event.EventBus;

public class CountryViewModel extends BaseViewModel {

    private SupportedCountry supportedCountry;

    public CountryViewModel(Context context, SupportedCountry supportedCountry) {
        super(context);
        this.supportedCountry = supportedCountry;
    }

    public String getCountryName() {
        return supportedCountry.getName();
    }

    public View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PrefHelper(context).setLastCountryPicked(supportedCountry.getName());
                EventBus.getDefault().post(new MiscBus.CountrySelected(supportedCountry));
            }
        };
    }

}
