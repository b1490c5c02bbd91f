/*
 * Describes a print size as a Parse object, with width, height, order number, promo flag, copy
 * limit, and a name, subtitle and unit price that depend on locale. For those three values, both
 * the getters and setters choose the Polish-market key or the alternative key through
 * LocaleHelper.isInPoland(). A value written and read in the same locale therefore lands on the
 * same key. parsePhotoFormats builds unsaved instances from a JSON array.
 */
package com.pelvato.pstrykamy.models;

import com.pelvato.pstrykamy.utils.locale.LocaleHelper;
import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ParseClassName("PhotoFormat")
public class PhotoFormat extends ParseObject {

    public int getWidth() {
        return getInt("width");
    }

    public int getHeight() {
        return getInt("height");
    }

    public String getName() {
        return LocaleHelper.isInPoland() ? getString("name") : getString("nameEN");
    }

    public int getUnitPrice() {
        return LocaleHelper.isInPoland() ? getInt("unitPrice") : getInt("unitPriceEUR");
    }

    public String getSubtitle() {
        return LocaleHelper.isInPoland() ? getString("subtitle") : getString("subtitleEN");
    }

    public int getNo(){
        return getInt("no");
    }

    public boolean isPromo(){
        return getBoolean("promo");
    }

    /**
     * A stored limit of zero or below means no limit and is returned as Integer.MAX_VALUE, which
     * is the value PhotoPrintProduct.addPhoto compares against.
     */
    public int getLimit() {
        int limit = getInt("limit");
        return limit > 0 ? limit : Integer.MAX_VALUE;
    }

    public void setWidth(int w){
        put("width", w);
    }

    public void setHeight(int h){
        put("height", h);
    }

    public void setName(String name) {
        if (LocaleHelper.isInPoland())
            put("name", name);
        else
            put("nameEN", name);
    }

    public void setUnitPrice(int price) {
        if (LocaleHelper.isInPoland())
            put("unitPrice", price);
        else
            put("unitPriceEUR", price);
    }

    public void setLimit(int limit){
        put("limit", limit);
    }

    public void setPromo(boolean promo) {
        put("promo", promo);
    }

    public void setSubtitle(String subtitle) {
        if (LocaleHelper.isInPoland())
            put("subtitle", subtitle);
        else
            put("subtitleEN", subtitle);
    }

    /**
     * Reads objectId, height, width, name, unitPrice and promo from each element; limit and
     * subtitle are optional. The JSON always uses the keys name, unitPrice and subtitle, but the
     * setters store them under the key for the current locale. Any JSONException, such as one from
     * a missing required key or malformed text, clears the list, so the caller gets an empty list
     * instead of a partial one.
     */
    public static ArrayList<PhotoFormat> parsePhotoFormats(String json){
        ArrayList<PhotoFormat> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);

            for(int i = 0; i < array.length(); i++){
                JSONObject object = array.getJSONObject(i);
                PhotoFormat photoFormat = new PhotoFormat();
                photoFormat.setObjectId(object.getString("objectId"));
                photoFormat.setHeight(object.getInt("height"));
                photoFormat.setWidth(object.getInt("width"));
                photoFormat.setName(object.getString("name"));
                photoFormat.setUnitPrice(object.getInt("unitPrice"));
                photoFormat.setPromo(object.getBoolean("promo"));
                if(object.has("limit"))
                photoFormat.setLimit(object.getInt("limit"));

                if(object.has("subtitle"))
                    photoFormat.setSubtitle(object.getString("subtitle"));

                list.add(photoFormat);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list.clear();
        }

        return list;
    }
}
