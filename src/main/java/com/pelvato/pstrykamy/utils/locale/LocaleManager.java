/*
 * Loads the country group named by a string resource, then its currency and exchange rate from
 * Parse, and hands them to the photo and shirt order helpers. The constructor starts the country
 * group request. Its callback stores the group and starts both locale requests, whose results
 * arrive through one callback in either order. isReady turns true only once both have arrived, and
 * update clears them and repeats the whole chain.
 */
package com.pelvato.pstrykamy.utils.locale;

import android.content.Context;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.listeners.parse.CountryGroupListener;
import com.pelvato.pstrykamy.listeners.parse.ParseObjectListener;
import com.pelvato.pstrykamy.models.parse.CountryGroup;
import com.pelvato.pstrykamy.models.parse.Currency;
import com.pelvato.pstrykamy.models.parse.ExchangeRate;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.parseutils.ParseRequestHelper;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;
import com.parse.ParseObject;

public class LocaleManager implements CountryGroupListener, ParseObjectListener<ParseObject> {

    private Context context;
    private CountryGroup countryGroup;
    private Currency currency;
    private ExchangeRate exchangeRate;

    public LocaleManager(Context context) {
        this.context = context;
        ParseRequestHelper.getInstance().getCountryGroup(context.getString(R.string.country_group_code), this);
    }

    @Override
    public void onCountryGroupReady(CountryGroup countryGroup) {
        this.countryGroup = countryGroup;
        // Both requests use this object as listener, so onParseObjectReady tells the results apart
        // by type.
        ParseRequestHelper.getInstance().getLocaleData(Currency.class, countryGroup, this);
        ParseRequestHelper.getInstance().getLocaleData(ExchangeRate.class, countryGroup, this);
    }

    @Override
    public void onParseObjectReady(ParseObject parseObject) {
        if (parseObject instanceof Currency) {
            this.currency = (Currency) parseObject;
            // Currency goes to both helpers, while the exchange rate goes only to the photo
            // helper.
            PhotoOrderHelper.getInstance().setCurrency(currency);
            ShirtOrderHelper.getInstance().setCurrency(currency);
        } else if (parseObject instanceof ExchangeRate) {
            this.exchangeRate = (ExchangeRate) parseObject;
            PhotoOrderHelper.getInstance().setExchangeRate(exchangeRate);
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    public CountryGroup getCountryGroup() {
        return countryGroup;
    }

    public Currency getCurrency() {
        return currency;
    }

    public ExchangeRate getExchangeRate() {
        return exchangeRate;
    }

    public boolean isReady() {
        return currency != null && exchangeRate != null;
    }

    public void update() {
        currency = null;
        // The previous country group stays readable until a new one arrives, but isReady is false
        // until both values are fetched again.
        exchangeRate = null;
        ParseRequestHelper.getInstance().getCountryGroup(context.getString(R.string.country_group_code), this);
    }
}
