/*
 * parse turns full timestamp text into a Date, and format renders a Date with any pattern.
 * parseStrDate chains the two and falls back to the input text, or "" for null. The getyyyy_MM_dd
 * and getMM_dd helpers are that chain with fixed patterns. getStringToDate gives epoch
 * milliseconds, or 0 on failure, and the last two methods round and print numbers.
 */
package com.bridetro.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the backend's times, which come as "yyyy-MM-dd HH:mm:ss" text, and rounds numbers for display.
 * A time that does not parse is shown as it came.
 */
public class TimeUtils {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    public static Date parse(String time) throws ParseException {
        // Null becomes a ParseException, so the callers' single catch also covers a missing time.
        if (time == null) throw new ParseException("no time", 0);
        // A new formatter is made per call because SimpleDateFormat is not thread-safe.
        // parse(String) reads from the start and ignores trailing characters.
        return new SimpleDateFormat(FULL, Locale.CHINA).parse(time);
    }

    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String parseStrDate(String time, String pattern) {
        try {
            return format(parse(time), pattern);
        } catch (ParseException e) {
            return time == null ? "" : time;
        }
    }

    public static String getyyyy_MM_dd(String time) {
        return parseStrDate(time, "yyyy-MM-dd");
    }

    public static String getMM_dd(String time) {
        return parseStrDate(time, "MM-dd HH:mm");
    }

    /**
     * The value 0 stands for a null or unparseable time, so callers cannot tell it apart from the
     * epoch itself.
     */
    public static long getStringToDate(String time) {
        try {
            return parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String now_MM_dd_HH_mm_ss() {
        return format(new Date(), "MM-dd HH:mm:ss");
    }

    public static double round(double value, int scale) {
        // Going through Double.toString keeps the short decimal form. round(2.675, 2) gives 2.68,
        // whereas new BigDecimal(2.675) would hold 2.67499… and give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String doubleToString(double value) {
        // The result always has two decimals, so 5 gives "5.00" and 3.456 gives "3.46". The
        // separator comes from the default locale.
        return new DecimalFormat("0.00").format(value);
    }
}
