/*
 * Checks ShirtOrderHelper's arithmetic without any screen. The first test builds a two-item order,
 * then checks its count, total and validity before and after postage is chosen. The second test
 * feeds price rows and checks which row a pattern id resolves to in the order's currency.
 */
package com.pelvato.pstrykamy.shirts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvato.pstrykamy.models.parse.Currency;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtPostage;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtPrices;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The prices a shirt order is built from: pattern prices per shop currency, and totals of price
 * times copies plus postage.
 */
@RunWith(RobolectricTestRunner.class)
public class ShirtOrderRulesTest {

    @Test
    public void theTotalIsEachShirtsPriceTimesItsCopiesPlusThePostageOnceChosen() {
        ShirtOrderHelper order = new ShirtOrderHelper();
        order.getCurrentItem().setPrice(1250);
        order.getCurrentItem().setCopiesModifier(3);
        // The second item below is counted once, so after this call getCurrentItem() must give an
        // item with one copy rather than keep the three copies set above.
        order.addCurrentItemToOrderList();
        order.getCurrentItem().setPrice(2260);
        order.addCurrentItemToOrderList();

        // Three copies plus one make 4 items, and 3 × 1250 + 2260 = 6010 is the total with no
        // postage yet.
        assertEquals(4, order.getTotalItemsCount());
        assertEquals(3 * 1250 + 2260, order.getTotalPrice());
        // An order with no postage chosen is not valid, even though it holds items.
        assertFalse(order.isOrderValid());

        ShirtPostage courier = new ShirtPostage();
        courier.setPrice(990);
        order.setOrderShippingData(courier);
        // Postage is added once for the order, not once per copy: 6010 + 990 = 7000.
        assertEquals(3 * 1250 + 2260 + 990, order.getTotalPrice());
        assertTrue(order.isOrderValid());
    }

    @Test
    public void aPatternTakesThePriceOfItsIdInTheShopCurrencyAndNoneWithoutARow() {
        ShirtOrderHelper order = new ShirtOrderHelper();
        Currency euro = new Currency();
        euro.setCode("EUR");
        order.setCurrency(euro);
        List<ShirtPrices> rows = new ArrayList<>();
        rows.add(price("m1", "PLN", 4900, 5900));
        rows.add(price("m1", "eur", 1250, 1500));
        rows.add(price("w2", "PLN", 8900, -1));
        order.setPrices(new ArrayList<>(rows));

        // "M1" finds the "m1" row, and the shop's "EUR" finds the "eur" row, so the test expects
        // both matches to ignore case; the PLN row of m1 is passed over.
        assertEquals(1250, order.getPriceForShirt("M1"));
        assertEquals(1500, order.getPriceStrikedForShirt("m1"));
        // w2 has a row only in PLN, so in EUR the test expects 0 for the price and -1 for the
        // struck price.
        assertEquals(0, order.getPriceForShirt("w2"));
        assertEquals(-1, order.getPriceStrikedForShirt("w2"));
    }

    /**
     * Builds one price row; amounts are in hundredths of the currency, as 1250 shows up as "12.50
     * €" in ShirtTest.
     */
    private static ShirtPrices price(String shirtId, String currency, int price, int struck) {
        ShirtPrices row = new ShirtPrices();
        row.setShirtId(shirtId);
        row.setCurrency(currency);
        row.setPrice(price);
        row.setStrikedPrice(struck);
        return row;
    }
}
