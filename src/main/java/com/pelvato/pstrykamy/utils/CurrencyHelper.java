package com.pelvato.pstrykamy.utils;

import android.content.Context;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.parse.Currency;
import com.pelvato.pstrykamy.models.parse.ExchangeRate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class CurrencyHelper {

    public static final String PLN = "PLN";
    public static final String EUR = "EUR";

    /**
     * Change price in cents to proper value in currency.
     *
     * @param cents units of currency in cents
     * @return proper value in currency
     */
    public static String formatCurrency(int cents, String currency) {
        String unitName;
        // Amounts under 100, negatives included, are shown as whole subunits, e.g. 50 gives "50 ¢"
        // for EUR and "50 gr" otherwise.
        if (cents < 100) {  // lower unit price
            // Only EUR, in any case, gets euro symbols; every other code gets zł/gr. A null
            // currency throws.
            unitName = !currency.equalsIgnoreCase(PLN) && currency.equalsIgnoreCase(EUR) ? "¢" : "gr";
            return String.format(Locale.getDefault(), "%d %s", cents, unitName);
        }
        unitName = !currency.equalsIgnoreCase(PLN) && currency.equalsIgnoreCase(EUR) ? "€" : "zł";
        // Whole amounts drop decimals: 1500 gives "15 zł", 1550 gives "15.50 zł", with the
        // separator taken from the default locale.
        return String.format(Locale.getDefault(), (cents % 100) == 0 ? "%.0f %s" : "%.2f %s", (double) cents / 100, unitName);
    }

    public static String getAdditionalPriceFormatted(Context context, int price, Currency currencyModel) {
        // Zero shows the free-of-cost text instead of "+0 gr".
        if (price == 0)
            return context.getString(R.string.free_of_cost);
        else {
            return String.format("+%s", getPriceFormatted(price, currencyModel));
        }
    }

    public static String getAdditionalPiecePriceFormatted(Context context, int price, Currency currencyModel) {
        if (price == 0)
            return context.getString(R.string.free_of_cost);
        else {
            return String.format("+%s", getPiecePriceFormatted(context, price, currencyModel));
        }
    }

    public static String getPriceFormatted(int price, Currency currencyModel) {
        if (price < 100)
            return getPriceInLowerUnit(price, currencyModel);
        else
            return getPriceInBasicUnit(price, currencyModel);
    }

    public static String getPiecePriceFormatted(Context context, int price, Currency currencyModel) {
        if (price < 100)
            return getPiecePriceInLowerUnit(context, price, currencyModel);
        else
            return getPiecePriceInBasicUnit(context, price, currencyModel);
    }

    /**
     * @return price per piece, ex. 1.00 zł/kom
     */
    public static String getPiecePriceInBasicUnit(Context context, int price, Currency currencyModel) {
        return String.format("%s/%s", getPriceInBasicUnit(price, currencyModel), context.getString(R.string.each));
    }
    /**
     * @return price per piece, ex. 20 gr/kom
     */
    public static String getPiecePriceInLowerUnit(Context context, int price, Currency currencyModel) {
        return String.format("%s/%s", getPriceInLowerUnit(price, currencyModel), context.getString(R.string.each));
    }

    /**
     * @return price in basic currency unit, ex. 20.00 zł
     */
    public static String getPriceInBasicUnit(int price, Currency currencyModel) {
        // Always two decimals. The symbol comes from the model, unlike formatCurrency.
        return String.format(Locale.getDefault(), "%.2f %s", ((float) price) / 100, currencyModel.getSymbol());
    }

    /**
     * @return price in lower currency unit, ex. 20 (cents)
     */
    public static String getPriceInLowerUnit(int price, Currency currencyModel) {
        return String.format(Locale.getDefault(), "%d %s",  price, currencyModel.getLowerUnitSymbol());
    }

    /**
     * @return price converted to EUR, formatted in basic unit of the given currency
     */
    public static String getPriceInEuroInBasicUnit(int price, ExchangeRate exchangeRate, Currency currencyModel) {
        // The converted amount is still labelled with currencyModel's symbol.
        int priceInEuro = getPriceInEUR(price, exchangeRate); // priceEUR = x EUR
        return getPriceInBasicUnit(priceInEuro, currencyModel);
    }

    /**
     *  Get balance in EUR
     *
     * @param cents - balance in lower currency units
     * @param exchangeRate - rate used to convert the balance to euro
     */
    public static int getBalanceInEUR(int cents, ExchangeRate exchangeRate) {
        // Same conversion as getPriceInEUR.
        return getPriceInEUR(cents, exchangeRate);
    }

    /**
     *  Get order price converted to euro cents
     *
     * @param cents - price in lower currency units
     * @param exchangeRate - rate used to convert the price to euro
     */
    public static int getPriceInEUR(int cents, ExchangeRate exchangeRate) {
        // the rate is given per 100 units, so it is scaled down before dividing

        BigDecimal centsDecimal = new BigDecimal(cents);
        // The rate is divided by 100 and rounded to 2 decimals before use, e.g. 394 becomes 3.94.
        // A rate of 0 makes the divisor 0.00, and divide throws ArithmeticException.
        BigDecimal exchangeRateEuroEquivalentDecimal = new BigDecimal(exchangeRate.getRate());
        BigDecimal evaluatedValueEuroCents = new BigDecimal(100);
        //eg. price 2139 / (394/100) => 542
        BigDecimal convertedPriceDecimal =
                centsDecimal.divide(
                        exchangeRateEuroEquivalentDecimal.divide(evaluatedValueEuroCents, 2, RoundingMode.HALF_EVEN),2,  RoundingMode.HALF_EVEN);

        // intValue drops the fraction: 2139 / 3.94 = 542.89, which returns 542.
        return convertedPriceDecimal.intValue();
    }

    /**
     *  Get order price converted from euro cents to PLN grosz
     *
     * @param euroCents - price in euro cents
     * @param exchangeRate - rate used to convert euro to the user currency
     */
    public static int getPriceInPLN(int euroCents, ExchangeRate exchangeRate) {
        // the rate is given per 100 units, so it is scaled down before multiplying

        BigDecimal euroCentsDecimal = new BigDecimal(euroCents);
        // Scaled the same way as in getPriceInEUR: 394 becomes 3.94.
        BigDecimal exchangeRateEuroEquivalentDecimal = new BigDecimal(exchangeRate.getRate());
        BigDecimal evaluatedValueEuroCents = new BigDecimal(100);
        //eg. price 2139 * (394/100) => 8427
        BigDecimal convertedPriceDecimal =
                euroCentsDecimal.multiply(
                        exchangeRateEuroEquivalentDecimal.divide(evaluatedValueEuroCents, 2, RoundingMode.HALF_EVEN));

        // Truncates rather than rounds: 2139 * 3.94 = 8427.66, which returns 8427.
        return convertedPriceDecimal.intValue();
    }
}
