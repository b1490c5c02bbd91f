// Stand-in for the Dropbox Core SDK v1 RESTUtility (not served): reads the dates that DropboxAPI writes in entries.
package com.dropbox.client2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RESTUtility {

    /**
     * The date format of Entry.clientMtime, e.g. "Sat, 21 Aug 2010 22:31:20 +0000".
     */
    static final String DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss Z";

    static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * @return the date, or null when the text is null or not in the format above.
     */
    public static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
