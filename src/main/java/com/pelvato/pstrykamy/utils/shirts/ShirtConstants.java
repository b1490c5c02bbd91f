/*
 * Shared constants for the shirt screens: an API base URL, category ids kept as strings, an
 * unmodifiable list of those ids, type codes 0 to 3 with their count, and numeric thresholds.
 */
package com.pelvato.pstrykamy.utils.shirts;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShirtConstants {
    public static final String BASE_URL = "http://staging.printshop.example/api/v1/";
    public static final String WOMEN_T_SHIRTS = "22";
    public static final String MEN_T_SHIRTS = "20";
    public static final String KID_T_SHIRTS = "25";
    public static final String MEN_SWEATSHIRTS = "21";
    public static final String WOMEN_SWEATSHIRTS = "23";
    public static final String KID_GROUP_SIZE = "55";
    public static final String BABY_GROUP_SIZE = "60";
    /**
     * Wrapped with Collections.unmodifiableList, so adding or removing entries throws
     * UnsupportedOperationException.
     */
    public static final List<String> PATTERN_LIST = Collections.unmodifiableList(Arrays.asList(WOMEN_T_SHIRTS, MEN_T_SHIRTS, KID_T_SHIRTS, KID_T_SHIRTS));
    public static final int WOMAN = 0;
    public static final int MAN = 1;
    public static final int KID = 2;
    public static final int BABY = 3;
    /**
     * Count of the four type codes above.
     */
    public static final int TYPES_NUMBER = 4;
    public static final int FREE_SHIPPING_MIN_COST = 12000;
    public static final int EMBLEM_PADDING_HORIZONTAL = 30;
}
