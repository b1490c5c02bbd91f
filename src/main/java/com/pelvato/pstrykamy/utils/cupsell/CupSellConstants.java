/*
 * Holds shared constants for the shirt ordering feature: two service base URLs, string ids for
 * shirt categories and size groups, and the server's success status text. It also holds integer
 * indices for four customer groups, an emblem padding and a free-shipping threshold.
 */
package com.pelvato.pstrykamy.utils.cupsell;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CupSellConstants {

    public static final String BASE_URL = "https://staging.photoprints.example/api/v1/";
    public static final String DATA_BASE_URL = "https://data3.cupsell.pl";

    public static final String MEN_T_SHIRTS = "20";
    public static final String MEN_SWEATSHIRTS = "21";

    public static final String WOMEN_T_SHIRTS = "22";
    public static final String WOMEN_SWEATSHIRTS = "23";

    public static final String KID_T_SHIRTS = "25";

    public static final String BABY_GROUP_SIZE = "60";
    public static final String KID_GROUP_SIZE = "55";

    public static final String SERVER_STATUS_SUCCESS = "success";

    /**
     * Equals the number of group indices from WOMAN to BABY and the number of entries in
     * PATTERN_LIST.
     */
    public static final int TYPES_NUMBER = 4;

    public static final List<String> PATTERN_LIST =
            Collections.unmodifiableList(Arrays.asList(WOMEN_T_SHIRTS, MEN_T_SHIRTS, KID_T_SHIRTS, KID_T_SHIRTS));

    public static final int WOMAN = 0;
    public static final int MAN = 1;
    public static final int KID = 2;
    public static final int BABY = 3;

    public static final int EMBLEM_PADDING_HORIZONTAL = 30;

    public static final int FREE_SHIPPING_MIN_COST = 12000;
}
