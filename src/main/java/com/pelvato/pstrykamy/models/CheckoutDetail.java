/*
 * Contract for a localizable checkout option with name, subtitle, price and struck-out price, plus
 * string codes for country, courier, postal service and price keys.
 */
package com.pelvato.pstrykamy.models;

public interface CheckoutDetail {

    String OTHER_COUNTRY = "oc";

    String DPD_COURIER = "d";
    String PRICE_COURIER = "pd";

    String POLISH_POST = "x";
    String PRICE_POLISH_POST = "px";

    String POLAND = "Polska";

    String getName();

    String getSubtitle();

    void setName(String name);

    void setSubtitle(String subtitle);

    int getPrice();

    void setPrice(int price);

    int getStrikedPrice();

    void setStrikedPrice(int strikedPrice);
}
