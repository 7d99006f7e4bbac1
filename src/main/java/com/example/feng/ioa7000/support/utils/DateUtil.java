/*
 * Static helpers that convert between epoch milliseconds, Date, Calendar and date strings. Nearly
 * every method builds its own SimpleDateFormat or Calendar per call in the device's default time
 * zone and locale; only the GMT helpers and getNowTime set a zone or locale. Parsing helpers
 * differ on failure: str2Date, parse, getDateByStr2 and convertString2Date return null, while
 * getStringToDate and getNowLong quietly return the current time. The relative-text helpers getStr
 * and ZhiJin chain these parsers and formatters, and no call order is required between methods.
 */
package com.example.feng.ioa7000.support.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化的工具类
 *
 */
public class DateUtil {

    public static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    public static String DEFAULT_TIME_FORMAT = "HH:mm:ss";
    /**
     * Built once at class initialisation, so later reassignment of the two non-final parts leaves
     * this value unchanged; convertString2Date and convertDate2String instead concatenate the
     * parts at call time and do see reassignment.
     */
    public static String DEFAULT_DATE_TIME = DEFAULT_DATE_FORMAT + " " + DEFAULT_TIME_FORMAT;
    public static String DEFAULT_YEAR_FORMAT = "yyyy-MM";

    /**
     * 获取当前时间(Calendar)
     *
     * @return
     */
    public static Calendar getDate() {
        // Returns a new Calendar on each call, set to the current instant in the default zone, so
        // callers may mutate it freely.
        Calendar ca;
        ca = Calendar.getInstance();
        return ca;
    }

    /**
     * 判断是否为闰年
     *
     * @param year
     * @return
     */
    public static boolean isLeapYear(long year) {
        // && binds tighter than ||, so a year qualifies when divisible by 4 but not by 100, or
        // when divisible by 400: 2024 and 2000 are leap, 1900 is not.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * 获取指定日期所在月的最后一天 (yyyy-MM-dd)
     *
     * @param date
     * @return
     */
    public static String getDays(Date date) {
        // Builds the last day of the date's month by hand instead of asking Calendar for it; the
        // year is printed unpadded and only the month is zero-padded.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);// 年
        int month = calendar.get(Calendar.MONTH);// 月，从0开始
        String value = "";
        // Calendar.MONTH is zero-based, so 0, 2, 4, 6, 7, 9, 11 are January, March, May, July,
        // August, October and December.
        if (0 == month || 2 == month || 4 == month || 6 == month || 7 == month || 9 == month || 11 == month) {// 31天
            value = "-31";
        } else if (1 == month) {// 闰年为29天
            if (isLeapYear(year)) {
                value = "-29";
            } else {
                value = "-28";
            }
        } else {// 30天
            value = "-30";
        }
        // Converted to 1-based only after the day-count choice; for a February 2024 date month
        // goes 1 to 2, the leap check picks "-29" and the result is "2024-02-29".
        month += 1;
        if (month > 9) {
            return year + "-" + month + value;
        } else {
            return year + "-0" + month + value;
        }
    }

    /**
     * 获取时间(Calendar)
     *
     * @return
     */
    public static String getStrDate() {
        // Current year and zero-padded month, e.g. "2017-08"; same output as getNow().
        SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM");
        String staStrDate = dff.format(getDate().getTime());
        return staStrDate;
    }

    /**
     * 是否今年
     *
     * @param year
     * @return
     */
    public static boolean isThisYear(int year) {
        return year == getDate().get(Calendar.YEAR);
    }

    /**
     * 是否当月
     *
     * @param month
     * @return
     */
    public static boolean isThisMonth(int month) {
        // month is 1-based here, while Calendar.MONTH is 0-based, hence the subtraction; passing 8
        // matches August.
        return month - 1 == getDate().get(Calendar.MONTH);
    }

    /**
     * 是否当日
     *
     * @param day
     * @return
     */
    public static boolean isThisDay(int day) {
        // Compares the day of month only; getStr checks year and month first so that this alone is
        // enough there.
        return day == getDate().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 是否当日
     *
     * @param date
     * @return
     */
    public static boolean checkDateAll(Date date) {
        // True when date falls on the current calendar day.
        Calendar now = getDate();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // YEAR plus DAY_OF_YEAR together identify one calendar day, so any two instants on the
        // same local day match regardless of time.
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 获取本月总天数
     *
     * @return
     */
    public static int getThisMonthDayCount() {
        Calendar c = Calendar.getInstance();
        // Length of the current month in the default zone, e.g. 29 during a leap February; ZhiJin
        // uses it as its "older than a month" threshold.
        return c.getActualMaximum(Calendar.DATE);
    }

    /**
     * 获取时间(Calendar)
     *
     * @return
     */
    public static String getYear(Long millis) {
        // Each Long-taking getter below wraps the millis in a Date and formats one zero-padded
        // field in the default zone, e.g. "MM" yields "03" for March; a null Long throws
        // NullPointerException on unboxing.
        Date date = new Date(millis);
        SimpleDateFormat dff = new SimpleDateFormat("yyyy");
        String staStrDate = dff.format(date);
        return staStrDate;
    }

    /**
     * 获取时间(Calendar)
     *
     * @return
     */
    public static String getMonth(Long millis) {
        Date date = new Date(millis);
        SimpleDateFormat dff = new SimpleDateFormat("MM");
        String staStrDate = dff.format(date);
        return staStrDate;
    }

    /**
     * 获取时间(Calendar)
     *
     * @return
     */
    public static String getHour(Long millis) {
        Date date = new Date(millis);
        SimpleDateFormat dff = new SimpleDateFormat("HH");
        String staStrDate = dff.format(date);
        return staStrDate;
    }

    /**
     * 获取时间(Calendar)
     *
     * @return
     */
    public static String getMin(Long millis) {
        Date date = new Date(millis);
        SimpleDateFormat dff = new SimpleDateFormat("mm");
        String staStrDate = dff.format(date);
        return staStrDate;
    }

    /**
     * 获取时间(Calendar)
     *
     * @return
     */
    public static String getSec(Long millis) {
        Date date = new Date(millis);
        SimpleDateFormat dff = new SimpleDateFormat("ss");
        String staStrDate = dff.format(date);
        return staStrDate;
    }

    /**
     * 获取时间(Calendar)
     *
     * @return
     */
    public static String getDay(Long millis) {
        Date date = new Date(millis);
        SimpleDateFormat dff = new SimpleDateFormat("dd");
        String staStrDate = dff.format(date);
        return staStrDate;
    }

    /**
     * 获取dd日(Calendar)
     *
     * @return
     */
    public static String getStrDateDD(Long millis) {
        Date date = new Date(millis);
        // 日 is not a pattern letter, so it is copied as literal text after the two-digit day, e.g.
        // "05日".
        SimpleDateFormat dff = new SimpleDateFormat("dd日");
        String staStrDate = dff.format(date);
        return staStrDate;
    }

    /**
     * 获取MM月(Calendar)
     *
     * @return
     */
    public static String getStrDateMM(Long millis) {
        Date date = new Date(millis);
        SimpleDateFormat dff = new SimpleDateFormat("MM月");
        String staStrDate = dff.format(date);
        return staStrDate;
    }

    /**
     * 获取YY年mm月(Calendar)
     *
     * @return
     */
    public static String getStrDateYYMM(Long millis) {
        Date date = new Date(millis);
        SimpleDateFormat dff = new SimpleDateFormat("yyyy年MM月");
        String staStrDate = dff.format(date);
        return staStrDate;
    }

    /**
     * 获取YY年mm月(Calendar)
     * @param millis    毫秒数
     * @param style     日期格式
     * @return
     */
    public static String getStrDateYYMM(Long millis, String style) {
        // Same behaviour as getStrDate(Long, String): any pattern is accepted, and an invalid
        // pattern throws IllegalArgumentException from the SimpleDateFormat constructor.
        Date date = new Date(millis);
        SimpleDateFormat dff = new SimpleDateFormat(style);
        String staStrDate = dff.format(date);
        return staStrDate;
    }

    /**
     * 获取MM月dd日(Calendar)
     *
     * @return
     */
    public static String getStrDateMMDD(Long millis) {
        Date date = new Date(millis);
        SimpleDateFormat dff = new SimpleDateFormat("MM月dd日");
        String staStrDate = dff.format(date);
        return staStrDate;
    }

    /**
     * 获取时间(Calendar)
     *
     * @return
     */
    public static String getStrDate(Long millis) {
        Date date = new Date(millis);
        SimpleDateFormat dff = new SimpleDateFormat("yyyy年MM月dd日");
        String staStrDate = dff.format(date);
        return staStrDate;
    }

    /**
     * 获取时间(Calendar)
     * @param millis    毫秒数
     * @param style     日期格式
     * @return
     */
    public static String getStrDate(Long millis, String style) {
        Date date = new Date(millis);
        SimpleDateFormat dff = new SimpleDateFormat(style);
        String staStrDate = dff.format(date);
        return staStrDate;
    }

    /**
     * 获得格式化后的指定时间   (统一输出显示时间格式 yyyy年MM月dd日)
     *
     * @param dateStr 日期/时间格式字符串
     * @return
     */
    public static String getStrDate(String dateStr) {
        // Input must match yyyy-MM-dd HH:mm:ss; "2015-12-01 10:02:00" becomes "2015年12月01日", while
        // an unparsable string falls back to the current time and so yields today's date.
        Long timeMillis = getStringToDate(dateStr);
        return getStrDate(timeMillis);
    }

    /**
     * 获得格式化后的指定时间   (按指定日期格式解析并输出)
     *
     * @param dateStr       日期/时间格式字符串
     * @param format_style  日期格式
     * @return
     */
    public static String getStrDate(String dateStr, String format_style) {
        // Parses and reformats with the same pattern, which normalises out-of-range fields through
        // lenient parsing: "2015-13-01" with "yyyy-MM-dd" comes back as "2016-01-01"; unparsable
        // input yields today.
        Long timeMillis = getStringToDate(dateStr, format_style);
        return getStrDate(timeMillis, format_style);
    }


    /**
     * 获取时间(Calendar)-- yyyy-MM-dd HH:mm
     *
     * @param millis 毫秒数
     * @return
     */
    public static String getFullDate(Long millis) {
        Date date = new Date(millis);
        SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String staStrDate = dff.format(date);
        return staStrDate;
    }

    /**
     * 获取时间(Calendar)-- yyyy-MM-dd
     *
     * @param millis 毫秒数
     * @return
     */
    public static String getYMDDate(Long millis) {
        Date date = new Date(millis);
        // The pattern ends with a space, so the output carries a trailing space, e.g. "2015-12-01
        // ".
        SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd ");
        String staStrDate = dff.format(date);
        return staStrDate;
    }

    /**
     * 获取时间(Calendar)-- yyyy-MM-dd HH:mm:ss
     *
     * @param millis 毫秒数
     * @return
     */
    public static String getYmdhmsDate(Long millis) {
        Date date = new Date(millis);
        SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String staStrDate = dff.format(date);
        return staStrDate;
    }

    /**
     * 获取时间(Calendar)-- yyyy-MM-dd 00:00:00
     *
     * @param millis 毫秒数
     * @return
     */
    public static String getYmdDate(Long millis) {
        Date date = new Date(millis);
        // Digits and colons are not pattern letters, so "00:00:00" is emitted literally whatever
        // the time of day, giving e.g. "2015-12-01 00:00:00".
        SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
        String staStrDate = dff.format(date);
        return staStrDate;
    }

    /**
     * 获得格式化后的指定时间(日期) 精确到分  (输出显示时间格式为 2015-12-01 10:02)
     *
     * @param dateStr 日期/时间格式字符串
     * @return
     */
    public static String getFullDate(String dateStr) {
        // Parses with seconds and reformats without them: "2015-12-01 10:02:59" gives "2015-12-01
        // 10:02".
        Long timeMillis = getStringToDate(dateStr);
        return getFullDate(timeMillis);
    }

    /**
     * 获得格式化后的指定时间   (输出显示时间格式 12月01日)
     *
     * @param dateStr 日期/时间格式字符串
     * @return
     */
    public static String getSimpleDate(String dateStr) {
        // Uses the legacy Date(String) constructor, which parses with Date.parse rules rather than
        // a SimpleDateFormat pattern and throws IllegalArgumentException when those rules reject
        // the text.
        Date date = new Date(dateStr);
        SimpleDateFormat dff = new SimpleDateFormat("MM月dd日");
        String staStrDate = dff.format(date);
        return staStrDate;
    }

    /**
     * 获取时间(Calendar)
     *
     * @return
     */
    public static String getStrTime(Long millis) {
        // 24-hour clock with zero-padded minutes, e.g. "15:30"; getChildItemTime places this under
        // the day.
        Date date = new Date(millis);
        SimpleDateFormat dff = new SimpleDateFormat("HH:mm");
        String strDate = dff.format(date);
        return strDate;
    }

    /**
     * 获取时间点文字描述:
     * 当天返回"今天"，当月返回dd日，当年返回MM月，其他返回yyyy年MM月
     *
     * @param millis
     * @return
     */
    public static String getStr(long millis) {
        // Each field is formatted to text and parsed back to int before comparing with now,
        // narrowing year, then month, then day. With now in August 2017: the same day gives "今天",
        // the 5th gives "05日", March gives "03月", and any 2016 instant gives "2016年03月". Future
        // instants follow the same rules.
        if (isThisYear(Integer.parseInt(getYear(millis)))) {
            //今年
            if (isThisMonth(Integer.parseInt(getMonth(millis)))) {
                //当月
                if (isThisDay(Integer.parseInt(getDay(Long.valueOf(millis))))) {
                    return "今天";
                } else {
                    //不是当天
                    return getStrDateDD(millis);
                }
            } else {
                return getStrDateMM(millis);
            }
        } else {
            return getStrDateYYMM(millis);
        }
    }

    /**
     * 获取时间点文字描述:
     *
     * @param millis
     * @return
     */
    public static String getGroupItemTime(long millis) {
        //2017年8月
        return getStrDateYYMM(millis);
    }

    /**
     * 获取时间点文字描述:
     *
     * @param millis
     * @return
     */
    public static String getChildItemTime(long millis) {
        // 18日\n15:30
        return getStrDateDD(millis) + "\n" + getStrTime(millis);
    }


    /**
     * 获取时间点文字描述:
     *
     * @param date
     * @return
     */
    public static long getDateToLong(Date date) {
        return date.getTime();
    }


    /**
     * 获取时间(Calendar)
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static long getNowLong(String time) {
        // 设置时间显示格式
        final SimpleDateFormat fmtrq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The current time is the default, and any parse exception is swallowed, so an unparsable
        // string returns the current millis instead of an error.
        java.util.Date Nowtime = new java.util.Date();
        try {
            Nowtime = fmtrq.parse(time); // 完成字符串类型向日期类型的转换
        } catch (Exception e) {
        }
        return Nowtime.getTime();
    }

    /**
     * 将字符串转为时间戳
     *
     * @param dateStr       需要转换的字符串
     * @param format_style  规定日期格式
     * @return
     */
    public static long getStringToDate(String dateStr, String format_style) {
        // 设置时间显示格式
        final SimpleDateFormat fmtrq = new SimpleDateFormat(format_style);
        // The pattern is compiled outside the try, so an invalid pattern throws; an unparsable
        // string leaves the current time in place and returns its millis.
        java.util.Date Nowtime = new java.util.Date();
        try {
            Nowtime = fmtrq.parse(dateStr); // 完成字符串类型向日期类型的转换
        } catch (Exception e) {
        }
        return Nowtime.getTime();
    }

    /**
     * 转化字符串为一个Date
     *
     * @param timeString xxxx-xx-xx xx:xx:xx形式的时间字符串
     * @return 返回转化后的Date
     */
    public static Date convertString2Date(String timeString, String format_style) {
        // A null or empty style, or a pattern the constructor rejects, falls back to "yyyy-MM-dd
        // HH:mm:ss"; unlike getStringToDate, a parse failure returns null.
        SimpleDateFormat bartDateFormat;
        try {
            if (format_style == null || "".equals(format_style)) {
                bartDateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT + " " + DEFAULT_TIME_FORMAT);
            } else {
                bartDateFormat = new SimpleDateFormat(format_style);
            }
        } catch (Exception e) {
            bartDateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT + " " + DEFAULT_TIME_FORMAT);
        }
        try {
            return bartDateFormat.parse(timeString);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 转化时间Date 为  String
     * @param   date
     * @param   format_style 时间格式
     * @return
     */
    public static String convertDate2String(Date date, String format_style) {
        // Same pattern selection and fallback as convertString2Date; the date is then formatted in
        // the default zone.
        SimpleDateFormat bartDateFormat;
        try {
            if (format_style == null || "".equals(format_style)) {
                bartDateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT + " " + DEFAULT_TIME_FORMAT);
            } else {
                bartDateFormat = new SimpleDateFormat(format_style);
            }
        } catch (Exception e) {
            bartDateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT + " " + DEFAULT_TIME_FORMAT);
        }
        return bartDateFormat.format(date);
    }


    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into text relative to now. Differences up to one
     * minute, negative differences (future times) and unparsable input all give "刚刚". Beyond that
     * the milliseconds are split into whole days b, leftover hours c and leftover minutes d, and
     * the first non-zero unit is reported.
     */
    public static String ZhiJin(String time) {
        final SimpleDateFormat fmtrq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置时间显示格式
        java.util.Date CreatData;
        try {
            CreatData = fmtrq.parse(time);//解析传入的时间字符串
        } catch (ParseException e) {
            e.printStackTrace();
            return "刚刚";
        }
        long a = getDate().getTimeInMillis() - CreatData.getTime();//计算相差毫秒数
        if (a <= 60 * 1000) {//一分钟内
            return "刚刚";
        }
        // Integer division truncates: 47 hours gives b = 1, so the result is "1天前".
        long b = a / (1000 * 60 * 60 * 24);//计算两个日期相差的天数
        // The threshold is the length of the current month, so 29 days gives a full date in a
        // 28-day February but "29天前" in March.
        if (b > getThisMonthDayCount()) {//如果时间大于一个月
            // Re-parses the original string with the same pattern and prints it as yyyy年MM月dd日.
            return getStrDate(getStringToDate(time));//转为年月日
        } else if (b > 0) {//前天 昨天
            return b + "天" + "前";
        }
        // Total hours minus whole days: 3 h 25 min gives a = 12,300,000, b = 0 and c = 3, so
        // "3小时前".
        long c = (a / (1000 * 60 * 60)) - b * 24;//计算两个日期相差的小时
        if (c > 0) {
            return c + "小时" + "前";
        }

        // Leftover minutes: 90 seconds gives a = 90,000, b = 0, c = 0 and d = 1, so "1分钟前".
        long d = (a / (1000 * 60)) - b * 24 * 60 - c * 60;//计算两个日期相差的分钟
        if (d > 0) {
            return d + "分钟" + "前";
        }
        return null;
    }

    

    /**
     * 返回当前时间的GMT格式字符串
     *
     * @return GMT格式字符串
     */

    public static String getGMTTime() {
        // The zone is fixed to GMT so the output does not depend on the device zone. The EEE and
        // MMM names are rendered with Locale.US.
        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String gmtDate = format.format(getDate().getTime());
        return gmtDate;
    }

    /**
     * 返回当前时间加上指定分钟之后的GMT格式字符串
     *
     * @param minute 分钟数
     * @return GMT格式字符串
     */

    public static String getLimitGMTTime(int minute) {
        Calendar c = Calendar.getInstance();
        // The quoted 'Z' is a literal and the zone is forced to GMT, so the output is a UTC
        // timestamp with milliseconds, e.g. "…T08:30:00.000Z" for minute = 30 at 08:00 UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Calendar.add carries across hour, day and year boundaries, and a negative minute moves
        // back in time.
        c.add(Calendar.MINUTE, minute);
        String limitDate = format.format(c.getTime());
        return limitDate;
    }

    /**
     * 返回指定年月的最多天数
     *
     * @param year  int
     * @param month int
     * @return int
     */

    public static int getDay(int year, int month) {

        int tmp = 0;
        boolean isLeapYear = isLeapYear(year);
        // month is 1-based here, unlike getDays, which reads the 0-based Calendar.MONTH; any value
        // outside 1–12, including 0 or 13, falls to the default of 30. For example, getDay(2024,
        // 2) returns 29 and getDay(1900, 2) returns 28.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                tmp = 31;
                break;
            case 2:
                tmp = isLeapYear == true ? 29 : 28;
                break;
            default:
                tmp = 30;
        }
        return tmp;
    }


    public static String getCurDate() {
        long time = System.currentTimeMillis();
        Date d1 = new Date(time);
        DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return date.format(d1);

    }

    public static String getCurDateYmd() {
        long time = System.currentTimeMillis();
        Date d1 = new Date(time);
        DateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        return date.format(d1);

    }

    public static String getCurDateYmday() {
        long time = System.currentTimeMillis();
        Date d1 = new Date(time);
        DateFormat date = new SimpleDateFormat("yyyyMMdd");
        return date.format(d1);

    }

    public static String getSoonDate() {
        // 30 × 60 × 1000 = 1,800,000 ms, so the result is the local time half an hour from now.
        long time = System.currentTimeMillis() + (30 * 60 * 1000);
        Date d1 = new Date(time);
        DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return date.format(d1);

    }

    public static String getCurTime() {
        long time = System.currentTimeMillis();
        Date d1 = new Date(time);
        DateFormat date = new SimpleDateFormat("HH:mm:ss");
        return date.format(d1);

    }

    /**
     * The Date-taking formatters below render the given instant in the default zone with the
     * pattern shown; a null date is not checked before formatting.
     */
    public static String getDate(Date d1) {
        DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return date.format(d1);

    }

    public static String getYMDDate(Date d1) {
        DateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        return date.format(d1);

    }

    public static String getDateFull(Date d1) {
        DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return date.format(d1);

    }

    public static String getDateSimple(Date d1) {
        DateFormat date = new SimpleDateFormat("HH:mm");
        return date.format(d1);

    }


    public static String getNow() {
        long time = System.currentTimeMillis();
        Date d1 = new Date(time);
        DateFormat date = new SimpleDateFormat("yyyy-MM");
        return date.format(d1);
    }


    /**
     * Get Now Time for hh:mm aa
     */
    public static String getNowTime() {
        long time = System.currentTimeMillis();
        Date d1 = new Date(time);
        // hh is a 12-hour clock and aa is the marker; Locale.ENGLISH fixes it to AM/PM, e.g.
        // "03:05 PM".
        DateFormat date = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        return date.format(d1);
    }

    /**
     * Get Now Time for MM.dd    EEE  ·  yyyy
     */
    public static String getNowNeedDate() {
        long time = System.currentTimeMillis();
        Date d1 = new Date(time);
        // EEE is the abbreviated weekday in the default locale; the spaces and the middle dot are
        // copied literally.
        DateFormat date = new SimpleDateFormat("MM.dd    EEE  ·  yyyy");
        return date.format(d1);
    }

    /**
     * Get Now Week
     */
    public static String getNowWeek() {
        long time = System.currentTimeMillis();
        Date d1 = new Date(time);
        // Weekday abbreviation in the default locale, so the text changes with the device
        // language.
        DateFormat date = new SimpleDateFormat("EEE");
        return date.format(d1);
    }

    /**
     * Get Now Date
     */
    public static String getNowDate() {
        long time = System.currentTimeMillis();
        Date d1 = new Date(time);
        DateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        return date.format(d1);
    }

    /**
     * Get Now 年月日
     */
    public static String getNow(Date d1) {
        DateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        return date.format(d1);
    }

    /**
     * Get Now 年
     */
    public static String getNowYear(Date d1) {
        DateFormat date = new SimpleDateFormat("yyyy");
        return date.format(d1);
    }

    /**
     * Get Now 月
     */
    public static String getNowMonth(Date d1) {
        DateFormat date = new SimpleDateFormat("MM");
        return date.format(d1);
    }

    /**
     * Get Now 日
     */
    public static String getNowDay(Date d1) {
        DateFormat date = new SimpleDateFormat("dd");
        return date.format(d1);
    }

    /**
     * Index 0 is today and index i is i days back; zero or negative dateint returns an empty list.
     * Each element is produced by getPastDate with its own Calendar.
     */
    public static ArrayList<String> past(int dateint) {
        ArrayList<String> pastDaysList = new ArrayList<String>();

        for (int i = 0; i < dateint; i++) {
            pastDaysList.add(getPastDate(i));
        }
        return pastDaysList;
    }

    /**
     * Mirror of past: index 0 is today and index i is i days ahead.
     */
    public static ArrayList<String> feture(int dateint) {
        ArrayList<String> fetureDaysList = new ArrayList<String>();

        for (int i = 0; i < dateint; i++) {
            fetureDaysList.add(getFetureDate(i));
        }
        return fetureDaysList;
    }

    public static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        // The lenient Calendar normalises day-of-year values below 1 into the previous year: day 3
        // minus 5 gives -2, which lands on December 29 of the prior year.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)
                - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String result = format.format(today);
        // Each computed date is also written to the Android log at error level.
        Log.e(null, result);
        return result;
    }

    public static String getFetureDate(int past) {
        Calendar calendar = Calendar.getInstance();
        // Values past the year's last day roll into the next year through lenient normalisation.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)
                + past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String result = format.format(today);
        Log.e(null, result);
        return result;
    }

    /**
     * 字符串转日期，默认格式 yyyy-MM-dd HH:mm:ss
     *
     * @param str
     * @return
     */
    public static Date str2Date(String str) {
        // A null format makes str2Date use FORMAT, yyyy-MM-dd HH:mm:ss.
        return str2Date(str, null);
    }

    /**
     * 字符串按指定格式转日期，格式为空时使用 yyyy-MM-dd HH:mm:ss
     *
     * @param str
     * @param format
     * @return
     */
    public static Date str2Date(String str, String format) {
        // A null or empty string returns null before any parsing is tried.
        if (str == null || str.length() == 0) {
            return null;
        }
        if (format == null || format.length() == 0) {
            // FORMAT is a compile-time constant, so using it before its declaration further down
            // is valid.
            format = FORMAT;
        }
        Date date = null;
        try {
            // Pattern construction sits inside the try, so both an invalid pattern and an
            // unparsable string print a stack trace and return null.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            date = sdf.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Calendar str2Calendar(String str) {
        return str2Calendar(str, null);
    }

    public static Calendar str2Calendar(String str, String format) {
        // Null propagates, so a null, empty or unparsable string gives a null Calendar instead of
        // the current time.
        Date date = str2Date(str, format);
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    public static String date2Str(Calendar c) {
        return date2Str(c, null);
    }

    public static String date2Str(Calendar c, String format) {
        // A null Calendar returns null; otherwise formatting is delegated to date2Str(Date,
        // String).
        if (c == null) {
            return null;
        }
        return date2Str(c.getTime(), format);
    }

    public static String date2Str(Date d) {
        return date2Str(d, null);
    }

    /**
     * 日期按指定格式转字符串，格式为空时使用 yyyy-MM-dd HH:mm:ss
     *
     * @param d
     * @param format
     * @return
     */
    public static String date2Str(Date d, String format) {
        if (d == null) {
            return null;
        }
        // An empty or null format becomes FORMAT; a non-empty invalid pattern throws
        // IllegalArgumentException, since nothing catches it here.
        if (format == null || format.length() == 0) {
            format = FORMAT;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(d);
    }

    /**
     * 当前时间，各字段不补零
     *
     * @return
     */
    public static String getCurDateStr() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Fields are not zero-padded and MONTH is shifted from 0-based, e.g. "2017-8-5 9:3:7".
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + " "
                + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);
    }

    public static String getCurDateStr(String format) {
        Calendar c = Calendar.getInstance();
        return date2Str(c, format);
    }

    /**
     * DateFormat.format(Object) accepts the boxed long as epoch milliseconds, so the methods below
     * format millis without building a Date.
     */
    public static String getYYYY(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(time);
    }

    public static String getMM(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM");
        return format.format(time);
    }

    public static String getDD(long time) {
        SimpleDateFormat format = new SimpleDateFormat("dd");
        return format.format(time);
    }

    public static String getMillon(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(time);
    }

    public static String getDay(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(time);
    }

    public static String getStrTime(String pattern, long time) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(time);
    }

    public static String getSMillon(long time) {
        // Every field is dash-separated and milliseconds are padded to three digits, e.g.
        // "2017-08-05-09-03-07-042".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
        return format.format(time);
    }

    public static Date addMonth(Date date, int n) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.add clamps the day to the target month's length: January 31 plus one month
        // gives the last day of February.
        cal.add(Calendar.MONTH, n);
        return cal.getTime();
    }

    public static Date addDay(Date date, int n) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Adding days carries into the next or previous month and year as needed.
        cal.add(Calendar.DATE, n);
        return cal.getTime();
    }

    /**
     * 当前时间加上指定小时数后按格式输出
     *
     * @param format
     * @param h
     * @return
     */
    public static String getNextHour(String format, int h) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date();
        // h × 3,600,000 is computed in int before being added to the long, so it stays exact only
        // while |h| ≤ 596.
        date.setTime(date.getTime() + h * 60 * 60 * 1000);
        return sdf.format(date);
    }

    /**
     * 格式：yyyy-MM-dd HH:mm:ss
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    /**
     * yyyy-MM-dd HH:mm:ss.S
     */
    public static String FORMAT_FULL = "yyyy-MM-dd HH:mm:ss.S";

    /**
     * The two spaces after 日 are part of the pattern, and SSS pads milliseconds to three digits.
     */
    public static String FORMAT_FULL_CN = "yyyy年MM月dd日  HH时mm分ss秒SSS毫秒";

    /**
     * A single S prints milliseconds unpadded, so 5 ms and 42 ms give strings of different
     * lengths.
     */
    public static String FORMAT_FULL_SN = "yyyyMMddHHmmssS";
    /**
     * yyyy-MM-dd
     */
    public static String FORMAT_YMD = "yyyy-MM-dd";
    public static String FORMAT_YMD_CN = "yyyy年MM月dd日";

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String FORMAT_YMDHM = "yyyy-MM-dd HH:mm";
    public static String FORMAT_YMDHM_CN = "yyyy年MM月dd日 HH时mm分";
    public static String FORMAT_YMDH_CN = "yyyy年MM月dd日 HH时";
    /**
     * Like FORMAT_FULL_CN, this has two spaces between the date and time parts.
     */
    public static String FORMAT_YMDHMS_CN = "yyyy年MM月dd日  HH时mm分ss秒";

    public static String FORMAT_Y = "yyyy";
    public static String FORMAT_YM = "yyyy-MM";
    public static String FORMAT_YM_CN = "yyyy年MM月";

    public static String FORMAT_MM = "MM";

    /**
     * HH:mm
     */
    public static String FORMAT_HM = "HH:mm";

    /**
     * MM-dd HH:mm
     */
    public static String FORMAT_MDHM = "MM-dd HH:mm";

    /**
     * getMonth, getDay, getHour, getMinute, getSecond, getMillis(Date) and getTimeString each use
     * their own local variable of the same name instead of this shared field.
     */
    public static Calendar calendar;

    public static String getTimeString() {
        // FORMAT_FULL uses a single S, so 42 ms prints as "…:07.42" and 5 ms as "…:07.5".
        SimpleDateFormat df = new SimpleDateFormat(FORMAT_FULL);
        Calendar calendar = Calendar.getInstance();

        return df.format(calendar.getTime());
    }

    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Converts the 0-based Calendar.MONTH to 1–12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }

    public static String getDatePattern() {
        // Returns the current value of the non-final FORMAT_YMDHMS, so parse(String) follows any
        // reassignment of that field.
        return FORMAT_YMDHMS;
    }

    public static int getSecond(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.SECOND);
    }

    public static String strToStr(String date, String format) {
        // Input must match yyyy-MM-dd HH:mm:ss; an unparsable string gives null because str2Date's
        // null passes through date2Str.
        return date2Str(str2Date(date), format);
    }

    public static Date parse(String strDate) {
        return parse(strDate, getDatePattern());
    }

    public static long getMillis(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Same value as date.getTime(), routed through a Calendar.
        return calendar.getTimeInMillis();
    }

    /**
     * 计算两个时间差，返回的是如果是未来时间，返回的是负数
     *
     * @param date
     * @return
     */
    public static int countDays(String date) {
        long t1 = Calendar.getInstance().getTime().getTime();

        Calendar c2 = Calendar.getInstance();
        Date d2 = parse(date);
        // An unparsable date falls back to now, so countDays returns 0 instead of failing.
        c2.setTime(d2 != null ? d2 : new Date());
        long t2 = c2.getTime().getTime();
        {
            // The cast applies to the seconds difference before both divisions, which truncate
            // toward zero: 36 hours ago gives 129,600 s, then 36, then 1, and 47 hours ahead gives
            // -1.
            return (int) (t1 / 1000 - t2 / 1000) / 3600 / 24;  //秒为单位，基数准确
        }
    }


    /**
     * 按指定格式解析日期字符串，解析失败返回null
     *
     * @param strDate
     * @param parrent
     * @return
     */
    public static Date parse(String strDate, String parrent) {
        // The pattern is built outside the try, so an invalid pattern throws
        // IllegalArgumentException; an unparsable string prints a stack trace and returns null.
        SimpleDateFormat df = new SimpleDateFormat(parrent);
        Date date = null;
        try {
            date = df.parse(strDate);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 计算当前时间与指定时间相差的小时数，如果是未来时间，返回的是负数
     *
     * @param date1
     * @param pattern
     * @return
     */
    public static int countHours(String date1, String pattern) {
        long t1 = Calendar.getInstance().getTime().getTime();
        Calendar c2 = Calendar.getInstance();
        Date d2 = parse(date1, pattern);
        c2.setTime(d2 != null ? d2 : new Date());
        long t2 = c2.getTime().getTime();
        // Whole hours, truncated toward zero: 90 minutes ago is 5,400 s, which gives 1.
        return (int) (t1 / 1000 - t2 / 1000) / 3600;
    }

    /**
     * 计算当前时间与指定时间相差的天数，如果是未来时间，返回的是负数
     *
     * @param date1
     * @param pattern
     * @return
     */
    public static int countDays(String date1, String pattern) {
        long t1 = Calendar.getInstance().getTime().getTime();
        Calendar c2 = Calendar.getInstance();
        Date d2 = parse(date1, pattern);
        c2.setTime(d2 != null ? d2 : new Date());
        long t2 = c2.getTime().getTime();
        // Same computation as countDays(String) but with a caller-chosen pattern; an unparsable
        // date again yields 0.
        return (int) (t1 / 1000 - t2 / 1000) / 3600 / 24;
    }


    /**
     * 将字符串转为时间戳
     *
     * @param time
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static long getStringToDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date date = new java.util.Date();
        try {
            // Any failure is swallowed and the freshly created current Date remains, so the
            // returned millis are now.
            date = sdf.parse(time);
        } catch (Exception e) {
        }
        return date.getTime();
    }

    /**
     * 输入一个日期字符串，返回是星期几。若不指定日期则默认为当前日期。
     *
     * @param strDate 日期字符串,若为空串表示现在的日期
     * @return
     */
    public static int getDayofweek(String strDate) {
        // Returns Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday. An empty string or an
        // unparsable date both use the current day; strDate itself must not be null because equals
        // is called on it.
        Calendar c = Calendar.getInstance();
        if (strDate.equals("")) {
            c.setTime(new Date(System.currentTimeMillis()));
        } else {
            // Parses only a leading yyyy-MM-dd; DateFormat.parse(String) ignores trailing text, so
            // a trailing time part is dropped.
            Date d = getDateByStr2(strDate);
            c.setTime(d != null ? new Date(d.getTime()) : new Date(System.currentTimeMillis()));
        }
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * dateStr为"yyyy-MM-dd"
     * 此方法将dateStr转换为Date，解析失败返回null
     *
     * @param dateStr
     * @return
     */
    public static Date getDateByStr2(String dateStr) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date parsetime = null;
        try {
            parsetime = df.parse(dateStr);
            return parsetime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取一个月的开始天数
     *
     * @return
     */
    @SuppressLint("WrongConstant")
    public static Date getTimesMonthmorning() {
        Calendar ca = Calendar.getInstance();
        // Truncates today to 00:00:00 and keeps the current year and month; the next line moves
        // the day to the month's first day.
        ca.set(ca.get(ca.YEAR), ca.get(ca.MONTH), ca.get(ca.DATE), 0, 0, 0);
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMinimum(5));
        return ca.getTime();
    }

    /**
     * 获取一个月的结束天数
     *
     * @return
     */
    @SuppressLint("WrongConstant")
    public static Date getTimesMonthnight() {
        Calendar ca = Calendar.getInstance();
        ca.set(ca.get(ca.YEAR), ca.get(ca.MONTH), ca.get(ca.DATE), 0, 0, 0);
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
        // On the lenient Calendar, hour 24 on the last day normalises to 00:00:00 of the following
        // day, so the result is the first moment of the next month.
        ca.set(Calendar.HOUR_OF_DAY, 24);
        return ca.getTime();
    }

    /**
     * 获得指定日期的当月第一天
     *
     * @param date
     * @return
     */
    public static Date getFirstDayOfMonth(Date date) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        // The day changes to 1 and the time to 00:00:00, so the month starts at its first second.
        ca.set(ca.get(ca.YEAR), ca.get(ca.MONTH), 1, 0, 0, 0);
        return ca.getTime();
    }

    /**
     * month is 0-based here, matching the Calendar.MONTH fallback, so month 1 means February; the
     * time of day is left at the current time.
     */
    public static Date getFirstDayOfMonth(Integer year, Integer month) {
        Calendar ca = Calendar.getInstance();
        if (year == null) {
            year = ca.get(ca.YEAR);
        }
        if (month == null) {
            month = ca.get(ca.MONTH);
        }
        ca.set(year, month, 1);
        return ca.getTime();
    }

    /**
     * 获得指定日期的当月最后一天
     *
     * @param date
     * @return
     */
    public static Date getLastDayOfMonth(Date date) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        ca.set(ca.get(ca.YEAR), ca.get(ca.MONTH), 1, 23, 59, 59);
        // Rolling DATE from day 1 by -1 wraps within the same month instead of moving to the
        // previous month, so it lands on that month's last day. For example, 2024-02-01 becomes
        // 2024-02-29. The time is 23:59:59, so the month ends at its last second.
        ca.roll(Calendar.DATE, -1);
        return ca.getTime();
    }

    /**
     * month is 0-based; after the roll the day is the month's last day, and the time of day
     * remains the current time.
     */
    public static Date getLastDayOfMonth(Integer year, Integer month) {
        Calendar ca = Calendar.getInstance();
        if (year == null) {
            year = ca.get(ca.YEAR);
        }
        if (month == null) {
            month = ca.get(ca.MONTH);
        }
        ca.set(year, month, 1);
        ca.roll(Calendar.DATE, -1);
        return ca.getTime();
    }

    /**
     * 获得指定日期的上月最后一天
     *
     * @param date
     * @return
     */
    public static Date getLastDayOfLastMonth(Date date) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        // Subtracting one from January gives -1, which the lenient set normalises to December of
        // the previous year; the roll then picks that month's last day, so any March 2024 date
        // yields February 29.
        ca.set(ca.get(ca.YEAR), ca.get(ca.MONTH) - 1, 1);
        ca.roll(Calendar.DATE, -1);
        return ca.getTime();
    }

    public static String getTimesmorning() {
        Calendar ca = Calendar.getInstance();
        // Today at 00:00:00 in the default zone, formatted as yyyy-MM-dd HH:mm:ss.
        ca.set(ca.get(ca.YEAR), ca.get(ca.MONTH), ca.get(ca.DATE), 0, 0, 0);
        Date s = ca.getTime();
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        return df.format(s);
    }


    /**
     * 获取当天结束（次日零点）的秒级时间戳
     *
     * @return
     */
    public static int getTimesnight() {
        Calendar todayStart = Calendar.getInstance();
        // Hour 24 rolls to the next day's 00:00, and zeroing the minute, second and millisecond
        // gives tomorrow's exact start.
        todayStart.set(Calendar.HOUR_OF_DAY, 24);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        // Epoch seconds truncated to int, which holds values only up to 2,147,483,647.
        return (int) (todayStart.getTimeInMillis() / 1000);
    }

    /**
     * 获取当天最后时间
     *
     * @return
     */
    public static Date todayLastDate() {
        Calendar curDate = Calendar.getInstance();
        // Setting 23:59:59.999 on the current day gives its last representable millisecond.
        curDate.set(curDate.HOUR_OF_DAY, 23);
        curDate.set(curDate.MINUTE, 59);
        curDate.set(curDate.SECOND, 59);
        curDate.set(curDate.MILLISECOND, 999);
        return curDate.getTime();
    }

}
