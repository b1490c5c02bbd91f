/*
 * Gson model for one print side: its available area, its print area and two color strings, each
 * read from the snake_case JSON key named in its annotation.
 */
package com.pelvato.pstrykamy.models.cupsellmodels.printsizes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Print class represents the "print_1" and "print_2" sections of the print sizes.
 */
public class Print {

    /**
     * The JSON keys use underscores while the fields use camel case, so the annotation value, not
     * the field name, must match the key.
     */
    @SerializedName("available_area")
    @Expose
    private AvailableArea availableArea;
    @SerializedName("print_area")
    @Expose
    private Area printArea;
    /**
     * Colors are kept as raw strings with no format check, and are null when the key is absent.
     */
    @SerializedName("font_color")
    @Expose
    private String fontColor;
    @SerializedName("background_color")
    @Expose
    private String backgroundColor;

    public AvailableArea getAvailableArea() {
        return availableArea;
    }

    public void setAvailableArea(AvailableArea availableArea) {
        this.availableArea = availableArea;
    }

    public Area getPrintArea() {
        return printArea;
    }

    public void setPrintArea(Area printArea) {
        this.printArea = printArea;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

}
