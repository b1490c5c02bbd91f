package com.pelvato.pstrykamy.models.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * CupSellMarkUp class represents a CupSellMarkUp from Parse.com.
 * <p/>
 * Do not change anything in this class. Proper column names are set via their getters and setters.
 */
@ParseClassName("CupSellMarkUp")
public class CupSellMarkUp extends ParseObject {

    /**
     * As in Balance, an unset amount reads as 0.
     */
    public int getAmount() {
        return getInt("amount");
    }

    public void setAmount(int amount) {
        put("amount", amount);
    }

    /**
     * The column name is camel case productType, so keep the key string as it is.
     */
    public String getProductType() {
        return getString("productType");
    }

    public void setProductType(String productType) {
        put("productType", productType);
    }
}
