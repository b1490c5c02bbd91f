/*
 * Supplies the country field text: "Poland" when LocaleHelper.isInPoland() holds, otherwise the
 * country name that CountryViewModel last saved through PrefHelper. All other address behaviour
 * comes from AddressViewModel.
 */
package com.pelvato.pstrykamy.viewmodels;

import android.content.Context;

import com.pelvato.pstrykamy.utils.PrefHelper;
import com.pelvato.pstrykamy.utils.locale.LocaleHelper;

public class AddressAddViewModel extends AddressViewModel {

    public AddressAddViewModel(Context context) {
        super(context);
    }

    public String getCountryEditText() {
        if (LocaleHelper.isInPoland()) {
            return "Poland";
        } else {
            return new PrefHelper(context).getLastCountryPicked();
        }
    }
}
