package com.pelvato.pstrykamy.models.cupsellmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Transaction record read from JSON by Gson and adjustable through setters. Amounts are primitive
 * floats, so a missing key leaves 0 rather than null, and buyerEmailSent stays false when absent.
 * The amount setters take int while the getters return float, so values set in code are always
 * whole numbers even though parsed values may have fractions.
 */
public class Transaction {
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;

    /**
     * A primitive float, so an absent or null shipping cost reads as 0, which looks the same as
     * free shipping.
     */
    @SerializedName("shipping_costs")
    @Expose
    private float shippingCosts;

    @SerializedName("products_price")
    @Expose
    private float productsPrice;

    @SerializedName("products_price_after_discount")
    @Expose
    private float productsPriceAfterDiscount;

    @SerializedName("included_discount")
    @Expose
    private float includedDiscount;

    @SerializedName("to_pay")
    @Expose
    private float toPay;

    @SerializedName("confirm_url")
    @Expose
    private String confirmUrl;

    @SerializedName("cancel_url")
    @Expose
    private String cancelUrl;

    @SerializedName("payment_url")
    @Expose
    private String paymentUrl;

    @SerializedName("buyer_email_sent")
    @Expose
    private boolean buyerEmailSent;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public float getShippingCosts() {
        return shippingCosts;
    }

    /**
     * The int widens to float; above 16777216 precision drops, so 16777217 is stored as 16777216.
     */
    public void setShippingCosts(int shippingCosts) {
        this.shippingCosts = shippingCosts;
    }

    public float getProductsPrice() {
        return productsPrice;
    }

    /**
     * As with shipping costs, an int argument cannot keep a fractional amount once the value is
     * replaced here.
     */
    public void setProductsPrice(int productsPrice) {
        this.productsPrice = productsPrice;
    }

    public float getProductsPriceAfterDiscount() {
        return productsPriceAfterDiscount;
    }

    public void setProductsPriceAfterDiscount(int productsPriceAfterDiscount) {
        this.productsPriceAfterDiscount = productsPriceAfterDiscount;
    }

    public float getIncludedDiscount() {
        return includedDiscount;
    }

    public void setIncludedDiscount(int includedDiscount) {
        this.includedDiscount = includedDiscount;
    }

    public float getToPay() {
        return toPay;
    }

    /**
     * Setting toPay does not recompute it from the other amounts; each field is stored on its own.
     */
    public void setToPay(int toPay) {
        this.toPay = toPay;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    public String getConfirmUrl() {
        return confirmUrl;
    }

    public void setConfirmUrl(String confirmUrl) {
        this.confirmUrl = confirmUrl;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    /**
     * False when the key is missing, because the field is a primitive boolean.
     */
    public boolean isBuyerEmailSent() {
        return buyerEmailSent;
    }

    public void setBuyerEmailSent(boolean buyerEmailSent) {
        this.buyerEmailSent = buyerEmailSent;
    }

}
