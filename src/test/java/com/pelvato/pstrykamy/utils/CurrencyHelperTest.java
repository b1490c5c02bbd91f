/*
 * Checks formatCurrency on amounts in hundredths under Locale.US: 50 prints the subunit, 1500 a
 * whole unit, and 1550 two decimals; the code's case is ignored.
 */
package com.pelvato.pstrykamy.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;

public class CurrencyHelperTest {

    @Test
    public void formatsAmountsInTheirUnit() {
        Locale.setDefault(Locale.US);
        assertEquals("50 gr", CurrencyHelper.formatCurrency(50, "PLN"));
        assertEquals("50 ¢", CurrencyHelper.formatCurrency(50, "eur"));
        assertEquals("15 zł", CurrencyHelper.formatCurrency(1500, "PLN"));
        assertEquals("15.50 €", CurrencyHelper.formatCurrency(1550, "EUR"));
    }
}
