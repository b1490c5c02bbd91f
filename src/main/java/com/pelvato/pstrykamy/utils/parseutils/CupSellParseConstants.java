/*
 * Names a Parse class for the CupSell emblem and its image field.
 */
package com.pelvato.pstrykamy.utils.parseutils;

public class CupSellParseConstants {
    // CupSell emblem
    public static final String EMBLEM = "CupSellEmblem";
    public static final String EMBLEM_IMAGE = "image";
}
