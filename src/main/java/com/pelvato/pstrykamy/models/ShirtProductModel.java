/*
 * Represents a shirt order line held in memory, with its size and size id, prices, design choices
 * (template, color, pattern, category, effect, emblem) and a generated preview. It fulfills
 * Product without photos: its photo list is always empty and its single-product item count is 0.
 * Its totals count the shirt itself times copiesModifier. generateJSONObject outputs only quantity
 * and size id; the other fields are only stored and returned by their getters.
 */
package com.pelvato.pstrykamy.models;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.pelvato.pstrykamy.models.shirtmodels.ShirtPattern;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtPatternDetails;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShirtProductModel extends Product {

    private String size;
    private String sizeId;
    private int price;
    private int priceStriked;
    private int template;
    private int color;
    private String patternCategoryId;
    private String emblemPhotoPath;
    private String generatedProductPhotoUrl;
    private ShirtPatternDetails shirtPatternDetails;
    private int categoryType;
    private int effect;
    private ShirtPattern shirtPattern;
    private Drawable shirtDrawable;
    private Bitmap emblem;

    public ShirtProductModel() {
        super();
    }

    /**
     * copiesModifier is assigned directly here, without the 0..999 clamp that setCopiesModifier
     * applies.
     */
    public ShirtProductModel(String size, int price, int copiesModifier) {
        super();
        this.size = size;
        this.price = price;
        this.copiesModifier = copiesModifier;
    }

    /**
     * Photos are not kept: the argument is ignored.
     */
    @Override
    public void setPhotos(ArrayList<Photo> photos) {

    }

    /**
     * Returns a new empty list on each call, so adding to the result changes nothing in this
     * product.
     */
    @Override
    public ArrayList<Photo> getPhotos() {
        return new ArrayList<>();
    }

    @Override
    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Returns 0 here, while getTotalItemsCount returns copiesModifier, so the total counts shirts
     * rather than photos.
     */
    @Override
    public int getSingleProductItemsCount() {
        return 0;
    }

    @Override
    public int getSingleProductPrice() {
        return price;
    }

    @Override
    public int getTotalItemsCount() {
        return copiesModifier;
    }

    /**
     * Price per shirt times quantity, e.g. price 4999 with copiesModifier 3 gives 14997;
     * getTotalPriceStriked applies the same multiplication to priceStriked.
     */
    @Override
    public int getTotalPrice() {
        return price * copiesModifier;
    }

    @Override
    public int getTotalPriceStriked() {
        return priceStriked * copiesModifier;
    }

    @Override
    public void setPriceStriked(int priceStriked) {
        this.priceStriked = priceStriked;
    }

    /**
     * No name is kept: getName returns null and setName ignores its argument. isPromo is likewise
     * always false, and the type code is 0.
     */
    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public boolean isPromo() {
        return false;
    }

    @Override
    public int getType() {
        return 0;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getPatternCategoryId() {
        return patternCategoryId;
    }

    public void setPatternCategoryId(String patternCategoryId) {
        this.patternCategoryId = patternCategoryId;
    }

    public String getEmblemPhotoPath() {
        return emblemPhotoPath;
    }

    public void setEmblemPhotoPath(String emblemPhotoPath) {
        this.emblemPhotoPath = emblemPhotoPath;
    }

    public String getGeneratedProductPhotoUrl() {
        return generatedProductPhotoUrl;
    }

    public void setGeneratedProductPhotoUrl(String generatedProductPhotoUrl) {
        this.generatedProductPhotoUrl = generatedProductPhotoUrl;
    }

    public ShirtPatternDetails getShirtPatternDetails() {
        return shirtPatternDetails;
    }

    public void setShirtPatternDetails(ShirtPatternDetails shirtPatternDetails) {
        this.shirtPatternDetails = shirtPatternDetails;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public String getSizeId() {
        return sizeId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public int getEffect() {
        return effect;
    }

    public ShirtPattern getShirtPattern() {
        return shirtPattern;
    }

    public void setShirtPattern(ShirtPattern shirtPattern) {
        this.shirtPattern = shirtPattern;
    }

    public Drawable getShirtDrawable() {
        return shirtDrawable;
    }

    public void setShirtDrawable(Drawable shirtDrawable) {
        this.shirtDrawable = shirtDrawable;
    }

    public Bitmap getEmblem() {
        return emblem;
    }

    public void setEmblem(Bitmap emblem) {
        this.emblem = emblem;
    }

    /**
     * Builds the payload with quantity from copiesModifier and size_id from sizeId. org.json drops
     * a key whose value is null, so an unset sizeId leaves size_id out. A JSONException is only
     * printed, and the object built so far is returned.
     */
    public JSONObject generateJSONObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("quantity", copiesModifier);
            jsonObject.put("size_id", sizeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
