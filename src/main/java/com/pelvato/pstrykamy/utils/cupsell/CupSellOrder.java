/*
 * Defines a Parse-stored order whose accessors read and write fields of the underlying object by
 * key: price, address, postage type, product count, transaction id and order status. The address
 * getter and setter share the "address" key, so a value put by the setter is the one the getter
 * casts back.
 */
package com.pelvato.pstrykamy.utils.cupsell;

import com.pelvato.pstrykamy.models.Order;
import com.pelvato.pstrykamy.models.OrderAddress;
import com.parse.ParseClassName;

/**
 * Cupsell order model
 */
@ParseClassName("CupSellOrder")
public class CupSellOrder extends Order {

    @Override
    public int getPrice() {
        return super.getInt("price");
    }

    @Override
    public OrderAddress getAddress() {
        // The cast throws ClassCastException if something other than an OrderAddress was stored
        // under "address".
        return (OrderAddress) super.get("address");
    }

    @Override
    public void setAddress(final OrderAddress address) {
        super.put("address", address);
    }

    /**
     * Reads the "postageType" key, not a key named after the method.
     */
    public String getShippingType() {
        return super.getString("postageType");
    }

    public int getProductsCount() {
        return super.getInt("productsCount");
    }

    public String getTransactionId() {
        return super.getString("transactionId");
    }

    public void setOrderStatus(final int status) {
        super.put("orderStatus", status);
    }

}
