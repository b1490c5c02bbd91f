/*
 * Static locale checks that restrict addresses to Poland when the default locale's country is PL,
 * plus a lookup of paired country names from a resource array.
 */
package com.pelvato.pstrykamy.utils.locale;

import android.content.Context;

import com.pelvato.pstrykamy.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleHelper {

    public static final String POLAND_COUNTRY_CODE = "PL";
    public static final String POLAND_COUNTRY_NAME = "Poland";
    public static final String POLISH_POLAND_COUNTRY_NAME = "Polska";

    public static boolean isInPoland(){
        String localeCode = Locale.getDefault().getCountry();
        return localeCode.equals(POLAND_COUNTRY_CODE);
    }

    public static boolean isAddressValid(String address){
        // Outside Poland every address passes; inside, only the exact, case-sensitive names Poland
        // or Polska do.
        return !isInPoland() || LocaleHelper.isAddressFromPoland(address);
    }

    public static boolean isAddressFromPoland(String address){
        return address.equals(POLAND_COUNTRY_NAME) || address.equals(POLISH_POLAND_COUNTRY_NAME);
    }

    public static String getPolishCountryName(Context context, String englishCountryName){
        String[] countries = context.getResources().getStringArray(R.array.countries_names);
        Map<String, String> map = new HashMap<>();
        for(String s: countries){
            // Each entry is split on a literal pipe into key and value; later duplicate keys
            // overwrite earlier ones, and an unknown name returns null.
            String[] country = s.split("\\|");
            map.put(country[0], country[1]);
        }
        return map.get(englishCountryName);
    }
}
