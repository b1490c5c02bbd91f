/*
 * Models an order as a Parse "Order" object plus in-memory state. Positions (Products), the
 * filtered products list, packaging, postage, address, currency and exchange rate live in plain
 * Java fields named for Gson. Status, stored price, photo count and pretty id are read from or
 * written to Parse keys. Callers add or remove positions, call refreshProducts to rebuild the
 * subset of positions that have photos, and call calculatePrice to total positions, packaging and
 * postage and then apply a percentage discount.
 */
package com.pelvato.pstrykamy.models;

import com.google.gson.annotations.SerializedName;
import com.pelvato.pstrykamy.models.parse.Currency;
import com.pelvato.pstrykamy.models.parse.ExchangeRate;
import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.math.BigDecimal;
import java.util.ArrayList;

@ParseClassName(value = "Order")
public class Order extends ParseObject {

    /**
     * Codes written to the "orderStatus" key by setStatus and read back by getStatus.
     */
    public static final int STATUS_WAITING = 0, STATUS_PROCESSING = 1, STATUS_SENT = 2;
    @SerializedName("packagingType")
    private PackagingType packagingType;
    @SerializedName("postageType")
    private PostageType postageType;
    @SerializedName("price")
    private int price;

    @SerializedName("address")
    private OrderAddress address;
    @SerializedName("orderPositions")
    private ArrayList<Product> orderPositions;
    @SerializedName("products")
    private ArrayList<Product> products;
    @SerializedName("currency")
    private Currency customCurrency;
    private ExchangeRate exchangeRate;

    public Order() {
        orderPositions = new ArrayList<>();
        products = new ArrayList<>();
    }

    public ArrayList<Product> getOrderPositions() {
        return orderPositions;
    }

    /**
     * Rebuilds products from scratch so it matches orderPositions, leaving out positions whose
     * photo list is empty. Add and remove do not touch products, so call this after changing
     * positions.
     */
    public void refreshProducts() {
        products.clear();
        for (Product product : getOrderPositions()) {
            if (product.getPhotos().size() != 0) {
                products.add(product);
            }
        }
    }

    public ArrayList<Product> getProducts() {
        return products;
    }

    /**
     * Returns null rather than throwing when there are no positions.
     */
    public Product getLastPosition() {
        if (orderPositions != null && orderPositions.size() > 0) {
            return orderPositions.get(orderPositions.size() - 1);
        } else {
            return null;
        }
    }

    public void addOrderPosition(Product op) {
        if (orderPositions == null) {
            orderPositions = new ArrayList<>();
        }
        orderPositions.add(op);
    }

    /**
     * An int argument picks this index overload, while a Product picks the object overload below,
     * which removes the first equal element.
     */
    public void removeOrderPosition(int index) {
        orderPositions.remove(index);
    }

    public void removeOrderPosition(Product product) {
        orderPositions.remove(product);
    }

    public int getStatus() {
        return getInt("orderStatus");
    }

    public boolean getTransfer() {
        return getBoolean("transferComplete");
    }

    public void setStatus(int newStatus) {
        put("orderStatus", newStatus);
    }

    public OrderAddress getAddress() {
        return address;
    }

    public void setAddress(OrderAddress address) {
        this.address = address;
    }

    public PackagingType getPackagingType() {
        return packagingType;
    }

    public void setPackagingType(PackagingType packagingType) {
        this.packagingType = packagingType;
    }

    public PostageType getPostageType() {
        return postageType;
    }

    public void setPostageType(PostageType postageType) {
        this.postageType = postageType;
    }

    public void cancelLast() {
        if (orderPositions != null && orderPositions.size() > 0) {
            removeOrderPosition(orderPositions.size() - 1);
        }
    }

    /**
     * Sums getTotalPrice of every position, adds the packaging and postage prices when they are
     * set, and overwrites the price field with the result; a discount of zero or less keeps the
     * plain sum. Example: positions 2000 and 500 plus postage 499 give 2999, and discount 15 gives
     * 2549.
     */
    public int calculatePrice(int discount) {
        //reset prices
        price = 0;
        for (Product op : orderPositions) {
            price += op.getTotalPrice();
        }
        if (packagingType != null) {
            price += packagingType.getPrice();
        }
        if (postageType != null) {
            price += postageType.getPrice();
        }
        //discount applied after all other prices are summed
        if (discount > 0) {
            price = calculatePriceAfterDiscount(discount, price);
        }
        return price;
    }

    /**
     * BigDecimal.valueOf(discount, 2) reads the discount as hundredths, so 15 becomes 0.15; 2999
     * minus 449.85 is 2549.15, and intValue drops the fraction, giving 2549.
     */
    public int calculatePriceAfterDiscount(int discount, int price) {
        BigDecimal discountRate = BigDecimal.valueOf(discount, 2);
        BigDecimal priceDecimal = new BigDecimal(price);
        return priceDecimal.subtract(priceDecimal.multiply(discountRate)).intValue();
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Reads the Parse key "price", not the field that calculatePrice and setPrice set, so the two
     * values are separate.
     */
    public int getPrice() {
        return getInt("price");
    }

    public int getTotalNumberOfPhotos() {
        return getInt("numberOfAllPhotos");
    }

    public int getPrettyId() {
        return getInt("prettyId");
    }

    public void setPrettyId(int prettyId) {
        put("prettyId", prettyId);
    }

    public Currency getCurrency() {
        return customCurrency;
    }

    public void setCurrency(Currency customCurrency) {
        this.customCurrency = customCurrency;
    }

    public ExchangeRate getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(ExchangeRate exchangeRate) {
        this.exchangeRate = exchangeRate;
    }
}
