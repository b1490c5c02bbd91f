/*
 * String constants for Parse server data: a system entry with an android value, a version key and
 * three pricing keys.
 */
package com.pelvato.pstrykamy.utils.parseutils;

public class ParseConstants {
    // Contains constants defined for parse server
    public static final String SYSTEM = "system";
    public static final String ANDROID = "android";

    public final static String VERSION = "version";

    public final static String DATE_UNIT_COST = "dateUnitCost";
    public final static String T_SHIRT_MARKUP = "tshirtMarkup";
    public final static String CUPSELL_GENERATOR_COST = "cupsellGeneratorCost";
}
