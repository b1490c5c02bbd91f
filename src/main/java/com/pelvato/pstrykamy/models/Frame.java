/*
 * Parse "Frame" record read through locale-aware getters: when LocaleHelper.isInPoland() is true,
 * name, subtitle and price come from "name", "subtitle" and "price", otherwise from "nameEN",
 * "subtitleEN" and "priceEUR". The three ParseFile getters give the frame artwork for landscape,
 * portrait and square photos, and publication state, expiry date and number are read unchanged.
 */
package com.pelvato.pstrykamy.models;

import com.pelvato.pstrykamy.utils.locale.LocaleHelper;
import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

import java.util.Date;

@ParseClassName(value = "Frame")
public class Frame extends ParseObject {

    public boolean getPublished() {
        return getBoolean("published");
    }

    public Date getExpirationDate() {
        return getDate("expirationDate");
    }

    public String getName() {
        return LocaleHelper.isInPoland()
                ? getString("name") : getString("nameEN");
    }

    public int getNo() {
        return getInt("no");
    }

    public int getPrice() {
        return LocaleHelper.isInPoland()
                ? getInt("price") : getInt("priceEUR");
    }

    public String getSubtitle() {
        return LocaleHelper.isInPoland()
                ? getString("subtitle") : getString("subtitleEN");
    }

    public ParseFile getFrameLandscape() {
        return getParseFile("frameLandscape");
    }

    public ParseFile getFramePortrait() {
        return getParseFile("framePortrait");
    }

    public ParseFile getFrameSquare() {
        return getParseFile("frameSquare");
    }

}
