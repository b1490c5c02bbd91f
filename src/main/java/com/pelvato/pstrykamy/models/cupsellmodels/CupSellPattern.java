/*
 * Gson binding for one pattern record, filled only by deserialization because the class exposes
 * getters and no setters. Each field takes the JSON key named in its @SerializedName, and a key
 * missing from the reply leaves that field null. Nearly every value, ids, prices and the is_ flags
 * included, is kept as a String, so callers parse or compare text themselves. A few fields are
 * typed Object and hold whatever JSON shape arrives.
 */
package com.pelvato.pstrykamy.models.cupsellmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CupSellPattern {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("size_group_id")
    @Expose
    private String sizeGroupId;

    @SerializedName("pattern_category_id")
    @Expose
    private String patternCategoryId;

    @SerializedName("front_file_id")
    @Expose
    private String frontFileId;

    @SerializedName("back_file_id")
    @Expose
    private String backFileId;

    /**
     * Typed Object, so Gson stores whatever JSON value arrives here, such as null, a string, a
     * number or a map, and a caller must check the runtime type before casting.
     */
    @SerializedName("third_file_id")
    @Expose
    private Object thirdFileId;

    /**
     * Handled like the third file id, while the front and back ids above are Strings.
     */
    @SerializedName("fourth_file_id")
    @Expose
    private Object fourthFileId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("content")
    @Expose
    private String content;

    /**
     * Price arrives as text and nothing here converts it, so arithmetic needs a parse by the
     * caller, and a numeric parse of malformed text throws.
     */
    @SerializedName("price")
    @Expose
    private String price;

    /**
     * Flag kept as the raw JSON string, so a check must compare text rather than test a boolean;
     * the same holds for every is_ field below and for can_block_sale and hide_print.
     */
    @SerializedName("is_restricted")
    @Expose
    private String isRestricted;

    @SerializedName("color")
    @Expose
    private String color;

    @SerializedName("bgcolor")
    @Expose
    private String bgColor;

    /**
     * Generator payload is kept as one string; this class does not parse any structure inside it,
     * and the old variant below is held the same way.
     */
    @SerializedName("generator_data")
    @Expose
    private String generatorData;

    @SerializedName("generator_data_old")
    @Expose
    private String generatorDataOld;

    @SerializedName("tag")
    @Expose
    private String tag;

    @SerializedName("sorting")
    @Expose
    private String sorting;

    @SerializedName("is_default")
    @Expose
    private String isDefault;

    @SerializedName("old_generator")
    @Expose
    private String oldGenerator;

    /**
     * The first two print prices are Strings while print3 and print4 below are Object, so the four
     * cannot be read the same way.
     */
    @SerializedName("print1_price")
    @Expose
    private String print1Price;

    @SerializedName("print2_price")
    @Expose
    private String print2Price;

    @SerializedName("print3_price")
    @Expose
    private Object print3Price;

    @SerializedName("print4_price")
    @Expose
    private Object print4Price;

    @SerializedName("can_block_sale")
    @Expose
    private String canBlockSale;

    @SerializedName("is_deleted")
    @Expose
    private String isDeleted;

    @SerializedName("is_hidden")
    @Expose
    private String isHidden;

    @SerializedName("is_disabled")
    @Expose
    private String isDisabled;

    @SerializedName("dimension_table_tolerance")
    @Expose
    private String dimensionTableTolerance;

    @SerializedName("dimension_table_tolerance_value")
    @Expose
    private String dimensionTableToleranceValue;

    @SerializedName("is_vip")
    @Expose
    private String isVip;

    @SerializedName("hide_print")
    @Expose
    private String hidePrint;

    @SerializedName("pattern_type")
    @Expose
    private String patternType;

    @SerializedName("bgcolor_container")
    @Expose
    private String bgColorContainer;

    @SerializedName("is_big")
    @Expose
    private String isBig;

    @SerializedName("front_filepath")
    @Expose
    private String frontFilepath;

    @SerializedName("front_server")
    @Expose
    private String frontServer;

    /**
     * Mask path and server are Object, unlike the String front path and server above, so their
     * type depends on what the JSON holds.
     */
    @SerializedName("mask_filepath")
    @Expose
    private Object maskFilepath;

    @SerializedName("mask_server")
    @Expose
    private Object maskServer;

    @SerializedName("description")
    @Expose
    private String description;

    public String getId() {
        return id;
    }

    public String getSizeGroupId() {
        return sizeGroupId;
    }

    public String getPatternCategoryId() {
        return patternCategoryId;
    }

    public String getFrontFileId() {
        return frontFileId;
    }

    public String getBackFileId() {
        return backFileId;
    }

    /**
     * Returns the value exactly as deserialized, so cast it only after an instanceof check.
     */
    public Object getThirdFileId() {
        return thirdFileId;
    }

    public Object getFourthFileId() {
        return fourthFileId;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public String getIsRestricted() {
        return isRestricted;
    }

    public String getColor() {
        return color;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getGeneratorData() {
        return generatorData;
    }

    public String getGeneratorDataOld() {
        return generatorDataOld;
    }

    public String getTag() {
        return tag;
    }

    public String getSorting() {
        return sorting;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getOldGenerator() {
        return oldGenerator;
    }

    public String getPrint1Price() {
        return print1Price;
    }

    public String getPrint2Price() {
        return print2Price;
    }

    /**
     * Untyped like the fourth print price, unlike the String prices for print1 and print2.
     */
    public Object getPrint3Price() {
        return print3Price;
    }

    public Object getPrint4Price() {
        return print4Price;
    }

    public String getCanBlockSale() {
        return canBlockSale;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getIsHidden() {
        return isHidden;
    }

    public String getIsDisabled() {
        return isDisabled;
    }

    public String getDimensionTableTolerance() {
        return dimensionTableTolerance;
    }

    public String getDimensionTableToleranceValue() {
        return dimensionTableToleranceValue;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getHidePrint() {
        return hidePrint;
    }

    public String getPatternType() {
        return patternType;
    }

    public String getBgColorContainer() {
        return bgColorContainer;
    }

    public String getIsBig() {
        return isBig;
    }

    public String getFrontFilepath() {
        return frontFilepath;
    }

    public String getFrontServer() {
        return frontServer;
    }

    /**
     * May be a String, another JSON shape or null, so do not join it with getMaskServer before
     * checking both types.
     */
    public Object getMaskFilepath() {
        return maskFilepath;
    }

    public Object getMaskServer() {
        return maskServer;
    }

    public String getDescription() {
        return description;
    }
}
