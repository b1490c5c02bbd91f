package com.pelvato.pstrykamy.utils;

import android.content.Context;

import com.pelvato.pstrykamy.models.parse.Balance;
import com.pelvato.pstrykamy.models.parse.Currency;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;

public class PaymentHelper {

    /**
     * Amount still to pay for the cart, in minor units of the locale currency: the photo and shirt
     * totals minus the balance, which is held in PLN and converted with the order's exchange rate.
     * A null balance counts as empty; 0 when the balance covers the cart.
     */
    public static int getMissingAmount(Balance balance) {
        int total = PhotoOrderHelper.getInstance().calculatePrice() + ShirtOrderHelper.getInstance().getTotalPrice();
        int funds = balance == null ? 0
                : CurrencyHelper.getBalanceInEUR(balance.getAmount(), PhotoOrderHelper.getInstance().getExchangeRate());
        return Math.max(0, total - funds);
    }

    /**
     * The missing amount formatted in the given currency, or an empty string when nothing is
     * missing.
     */
    public static String getMissingAmountText(Context context, Currency currency, Balance balance) {
        int missingAmount = getMissingAmount(balance);
        return missingAmount > 0 ? CurrencyHelper.getPriceFormatted(missingAmount, currency) : "";
    }
}
