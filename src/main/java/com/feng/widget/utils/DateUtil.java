/*
 * Converts between millisecond timestamps, Date objects and date-time text. Formatting uses either
 * the two-space pattern or the one-space picker pattern, while all parsing goes through parse(),
 * which trims the input and reads it with the one-space pattern. getStringToLong and
 * getStrDate(String) build on parse, and differentDays compares local calendar dates through
 * epochDay.
 */
package com.feng.widget.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具。时间选择页拼出的时间是 “年-月-日  时:分:秒”（日期与时间之间两个空格，月、日可不补零），
 * 本类生成的同类文字也用这个格式，解析时一个或多个空格都能识别。
 */
public class DateUtil {

    /**
     * 与时间选择页拼出的文字一致（两个空格）
     */
    private static final String FORMAT_FULL = "yyyy-MM-dd  HH:mm:ss";

    /**
     * 日期时间选择框显示的格式；解析时也用它，SimpleDateFormat 在数字前会跳过多余的空格
     */
    private static final String FORMAT_PICKER = "yyyy-MM-dd HH:mm:ss";

    private static final String FORMAT_DAY = "yyyy-MM-dd";

    private DateUtil() {
    }

    /**
     * 毫秒数按给定格式转文字
     */
    public static String getStrDate(long millis, String pattern) {
        // A new formatter per call, since SimpleDateFormat instances are not thread-safe; the
        // device's default time zone and locale apply.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * 取 “年-月-日 时:分:秒” 文字的日期部分（补零后的 yyyy-MM-dd），用来判断两个时间是否同一天
     */
    public static String getStrDate(String time) {
        try {
            // Parsing and re-formatting pads the date, e.g. a month written as 3 comes back as 03.
            return new SimpleDateFormat(FORMAT_DAY).format(parse(time));
        } catch (ParseException e) {
            // Unparseable text falls back to everything before the first space after trimming,
            // e.g. "abc def" gives "abc"; text with no space comes back whole.
            String trimmed = time.trim();
            int space = trimmed.indexOf(' ');
            return space < 0 ? trimmed : trimmed.substring(0, space);
        }
    }

    /**
     * 毫秒数转 “yyyy-MM-dd  HH:mm:ss”
     */
    public static String transferLongToDate(Long millSec) {
        return new SimpleDateFormat(FORMAT_FULL).format(new Date(millSec));
    }

    /**
     * 日期转 “yyyy-MM-dd  HH:mm:ss”
     */
    public static String getDateFull(Date date) {
        return new SimpleDateFormat(FORMAT_FULL).format(date);
    }

    /**
     * “年-月-日  时:分:秒” 转毫秒数，无法解析时返回 0
     */
    public static long getStringToLong(String time) {
        try {
            return parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * “年-月-日 时:分:秒” 转毫秒数，无法解析时返回 0
     */
    public static long getStringToDate(String time) {
        // Same result as getStringToLong; both accept one or more spaces between date and time.
        return getStringToLong(time);
    }

    /**
     * 今天零点，“yyyy-MM-dd  HH:mm:ss”
     */
    public static String getTimesmorning() {
        Calendar calendar = Calendar.getInstance();
        // Clearing every time-of-day field in the default time zone gives local midnight of the
        // current day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return getDateFull(calendar.getTime());
    }

    /**
     * 当前时间，“yyyy-MM-dd  HH:mm:ss”
     */
    public static String getNow() {
        return getDateFull(new Date());
    }

    public static long getDateToLong(Date date) {
        return date.getTime();
    }

    /**
     * 日期转 “yyyy-MM-dd HH:mm:ss”，与日期时间选择框的显示一致
     */
    public static String getDate(Date date) {
        return new SimpleDateFormat(FORMAT_PICKER).format(date);
    }

    /**
     * 两个日期相差的自然天数（date2 减 date1），只看日历日期，不看时分秒
     */
    public static int differentDays(Date date1, Date date2) {
        // Counts calendar days, not elapsed time: 23:59 on one day and 00:01 on the next give 1; a
        // date2 before date1 gives a negative number.
        return (int) (epochDay(date2) - epochDay(date1));
    }

    /**
     * 本地日历日期（年、月、日）对应的自 1970-01-01 起的天数
     */
    private static long epochDay(Date date) {
        Calendar local = Calendar.getInstance();
        local.setTime(date);
        // Rebuilding the local year, month and day in UTC makes every day exactly 24 hours long,
        // so daylight-saving days of 23 or 25 hours cannot skew the division.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        // floorDiv rounds dates before the epoch down rather than toward zero.
        return Math.floorDiv(utc.getTimeInMillis(), 24L * 60 * 60 * 1000);
    }

    private static Date parse(String time) throws ParseException {
        // Leading and trailing spaces are trimmed; DateFormat.parse(String) reads from the start
        // and does not require the whole text to be used.
        return new SimpleDateFormat(FORMAT_PICKER).parse(time.trim());
    }
}
