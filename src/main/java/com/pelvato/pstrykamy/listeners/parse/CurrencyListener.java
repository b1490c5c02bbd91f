/*
 * Callback that receives a loaded Currency; errors arrive through the inherited onError.
 */
package com.pelvato.pstrykamy.listeners.parse;

import com.pelvato.pstrykamy.listeners.BaseListener;
import com.pelvato.pstrykamy.models.parse.Currency;

public interface CurrencyListener extends BaseListener {

    void onCurrencyReady(Currency currency);
}
