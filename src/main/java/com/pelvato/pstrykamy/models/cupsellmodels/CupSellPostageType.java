/*
 * Checkout shipping option whose price is held as an int in hundredths, converted once from the
 * float given to the constructor. setFreeShipping moves the current price into the struck price
 * and sets the price to zero. isShippingFree decides whether that applies by reading the shared
 * order and address singletons, so it depends on state set elsewhere before it is called.
 */
package com.pelvato.pstrykamy.models.cupsellmodels;

import com.pelvato.pstrykamy.models.CheckoutDetail;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.cupsell.CupSellConstants;
import com.pelvato.pstrykamy.utils.cupsell.CupSellOrderHelper;
import com.pelvato.pstrykamy.utils.locale.LocaleHelper;

public class CupSellPostageType implements CheckoutDetail {

    private String name;
    private String subtitle;
    private String shippingType;
    private String countryId;
    private int price;
    /**
     * -1 means no struck price has been set; setFreeShipping replaces it.
     */
    private int strikedPrice = -1;

    public CupSellPostageType(String shippingType, String countryId, float price) {
        this.shippingType = shippingType;
        this.countryId = countryId;
        // The cast truncates toward zero, so 9.5f becomes 950, and a float landing just below a
        // whole hundredth loses one unit.
        this.price = (int) (price * 100);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public int getStrikedPrice() {
        return strikedPrice;
    }

    @Override
    public void setStrikedPrice(int strikedPrice) {
        this.strikedPrice = strikedPrice;
    }

    public String getShippingType() {
        return shippingType;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setFreeShipping() {
        // The price must be copied before it is zeroed; swapping these calls would leave a struck
        // price of 0.
        setStrikedPrice(price);
        setPrice(0);
    }

    public boolean isShippingFree() {
        // Conditions short-circuit: the product total must reach the free-shipping minimum, then
        // the address country must count as Polish, then shippingType must equal DPD_COURIER
        // ignoring case; a null address or null shippingType throws once reached.
        return CupSellOrderHelper.getInstance().getProductPrice() >= CupSellConstants.FREE_SHIPPING_MIN_COST
                && LocaleHelper.isAddressFromPoland(PhotoOrderHelper.getInstance().getAddress().getCountry())
                && (shippingType.equalsIgnoreCase(DPD_COURIER));
    }
}
