package com.pelvato.pstrykamy.models.shirtmodels;

import com.pelvato.pstrykamy.models.cupsellmodels.patternimage.ColorVersion;

import java.util.ArrayList;

/**
 * Colour versions of one shirt pattern and the colour currently chosen for it. Lives only in
 * memory, on the order item.
 */
public class ShirtPatternDetails {

    private ArrayList<ColorVersion> colorVersions;

    /**
     * Hex string of the chosen colour, as in the pattern's colours array (e.g. "#00AEEF").
     */
    private String currentColorId;

    /**
     * Resource entry name of the chosen colour's shirt drawable (e.g. "m1_azurowy").
     */
    private String currentShirtColorId;

    /**
     * Pattern price as an integer string. Nothing sets it, so it reads null.
     */
    private String price;

    public ArrayList<ColorVersion> getColorVersions() {
        return colorVersions;
    }

    public void setColorVersions(ArrayList<ColorVersion> colorVersions) {
        this.colorVersions = colorVersions;
    }

    public String getCurrentColorId() {
        return currentColorId;
    }

    public void setCurrentColorId(String currentColorId) {
        this.currentColorId = currentColorId;
    }

    public String getCurrentShirtColorId() {
        return currentShirtColorId;
    }

    public void setCurrentShirtColorId(String currentShirtColorId) {
        this.currentShirtColorId = currentShirtColorId;
    }

    public String getPrice() {
        return price;
    }
}
