/*
 * Parse-backed shirt order whose getters and setters read and write named columns on the stored
 * object, overriding the price, address and currency accessors from Order. Shipping type, status,
 * quantity and a free-shipping flag sit beside a relation to the ordered ShirtProduct rows.
 */
package com.pelvato.pstrykamy.models.shirtmodels;

import com.pelvato.pstrykamy.models.Order;
import com.pelvato.pstrykamy.models.OrderAddress;
import com.pelvato.pstrykamy.models.parse.Currency;
import com.parse.ParseClassName;
import com.parse.ParseRelation;

/**
 * Database model for ShirtOrders.
 */
@ParseClassName("ShirtOrder")
public class ShirtOrder extends Order {

    @Override
    public int getPrice() {
        return getInt("price");
    }

    @Override
    public void setPrice(int price) {
        put("price", price);
    }

    @Override
    public OrderAddress getAddress() {
        // Casts the stored value, so a column holding another type throws ClassCastException, and
        // an unset column gives null.
        return (OrderAddress) get("address");
    }

    @Override
    public void setAddress(OrderAddress address) {
        put("address", address);
    }

    /**
     * Stored under the column postageType, not shippingType.
     */
    public ShirtPostage getShippingType() {
        return (ShirtPostage) get("postageType");
    }

    public void setShippingType(ShirtPostage shippingType) {
        put("postageType", shippingType);
    }

    public int getQuantity() {
        return getInt("quantity");
    }

    public void setQuantity(int quantity) {
        put("quantity", quantity);
    }

    public boolean isFreeShipping() {
        return getBoolean("freeShipping");
    }

    public void setFreeShipping(boolean freeShipping) {
        put("freeShipping", freeShipping);
    }

    public int getOrderStatus() {
        return getInt("orderStatus");
    }

    public void setOrderStatus(int orderStatus) {
        put("orderStatus", orderStatus);
    }

    /**
     * Changes made through the returned relation are persisted only when this order is saved.
     */
    public ParseRelation<ShirtProduct> getShirtProducts() {
        return getRelation("shirtProducts");
    }

    @Override
    public void setCurrency(Currency currency) {
        put("currency", currency);
    }

    @Override
    public Currency getCurrency() {
        return (Currency) get("currency");
    }
}
