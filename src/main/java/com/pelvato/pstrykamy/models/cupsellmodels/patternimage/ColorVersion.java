/*
 * Pairs a color value with the file name of the pattern image in that color; it is a plain mutable
 * holder with no checks, so either field may be null.
 */
package com.pelvato.pstrykamy.models.cupsellmodels.patternimage;

/**
 * ColorVersion class represents a single version(color) of a pattern.
 */
public class ColorVersion {
    private String color;
    private String colorFileName;

    public ColorVersion(String color, String colorFileName) {
        this.color = color;
        this.colorFileName = colorFileName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColorFileName() {
        return colorFileName;
    }

    public void setColorFileName(String colorFileName) {
        this.colorFileName = colorFileName;
    }
}
