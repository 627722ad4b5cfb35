/*
 * A new SimpleDateFormat is made per call because that class is not thread-safe. Times render in
 * the device's default time zone, with names in the default locale.
 */
package ym.xiaoshuo.kd.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time in milliseconds with a SimpleDateFormat pattern. format and formatDate are the
 * same method.
 */
public class DateUtil {

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String format(long millis, String pattern) {
        return formatDate(millis, pattern);
    }
}
