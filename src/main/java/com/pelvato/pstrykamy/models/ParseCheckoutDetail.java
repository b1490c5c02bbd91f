/*
 * Base for Parse-backed checkout options, implementing CheckoutDetail over localized keys. Each
 * getter and setter checks LocaleHelper.isInPoland() on every call and uses the plain key ("name",
 * "price", and so on) when it is true and the "EN" or "EUR" variant otherwise. A value written by
 * a setter is read back by the matching getter only while that locale answer stays the same
 * between the two calls. The Polish and other-locale values live in separate keys, so writing one
 * never changes the other.
 */
package com.pelvato.pstrykamy.models;

import com.pelvato.pstrykamy.utils.locale.LocaleHelper;
import com.parse.ParseObject;

public abstract class ParseCheckoutDetail extends ParseObject implements CheckoutDetail {

    public String getName() {
        return LocaleHelper.isInPoland()
                ? getString("name") : getString("nameEN");
    }

    public String getSubtitle() {
        return LocaleHelper.isInPoland()
                ? getString("subtitle") : getString("subtitleEN");
    }

    public int getPrice() {
        return LocaleHelper.isInPoland()
                ? getInt("price") : getInt("priceEUR");
    }

    public void setName(String name) {
        if (LocaleHelper.isInPoland()) {
            put("name", name);
        } else {
            put("nameEN", name);
        }
    }

    public void setSubtitle(String subtitle) {
        if (LocaleHelper.isInPoland()) {
            put("subtitle", subtitle);
        } else {
            put("subtitleEN", subtitle);
        }
    }

    public void setPrice(int price) {
        if (LocaleHelper.isInPoland()) {
            put("price", price);
        } else {
            put("priceEUR", price);
        }
    }

    public int getStrikedPrice() {
        return LocaleHelper.isInPoland()
                ? getInt("strikedPrice") : getInt("strikedPriceEUR");
    }

    public void setStrikedPrice(int strikedPrice) {
        if (LocaleHelper.isInPoland()) {
            put("strikedPrice", strikedPrice);
        } else {
            put("strikedPriceEUR", strikedPrice);
        }
    }

}
