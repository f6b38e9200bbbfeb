package com.lantaza.mingmfchangkge.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses times with the default locale and time zone.
 */
public class TimeUtil {



    public static String formatTime(long millis, String format){
        // A new SimpleDateFormat on each call keeps this formatter, which is not thread-safe, from
        // being shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date(millis));
    }
    public static String formatTime(long millis){
        return formatTime(millis,"yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentTime(String format){
        return formatTime(System.currentTimeMillis(),format);
    }
    public static String getCurrentTime(){
        return getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取当前年份
     *
     * @return 年份
     */
    public static String getYear() {
        return formatTime(new Date().getTime(), "yyyy");
    }

    /**
     * 获取当前年份为int
     *
     * @return 年份
     */
    public static int getIntYear() {
        return Integer.parseInt(getYear());
    }

    /**
     * 获取当前月份为int
     *
     * @return 月份
     */
    public static int getIntMonth() {
        return Integer.parseInt(getMonth());
    }

    /**
     * 获取月份，1~12
     *
     * @return 月份
     */
    public static String getMonth() {
        // "M" has no leading zero, so March gives "3".
        return formatTime(new Date().getTime(), "M");
    }

    /**
     * 获取当前日为int
     *
     * @return 几号
     */
    public static int getIntDay() {
        return Integer.parseInt(getDay());
    }

    /**
     * 获取日
     *
     * @return 日
     */
    public static String getDay() {
        // "dd" pads to two digits, so the third gives "03", which Integer.parseInt reads as 3.
        return formatTime(new Date().getTime(), "dd");
    }

    /**
     * 获取星期
     *
     * @return 星期
     */
    public static String getWeek() {
        // "EEEE" gives the full weekday name in the default locale's language.
        return formatTime(new Date().getTime(), "EEEE");
    }

    /**
     * 按格式获取当前时间，默认为24小时制的小时
     *
     * @param format 格式
     * @return 小时
     */
    public static String getHour(String format) {
        return formatTime(new Date().getTime(), format);
    }
    public static String getHour() {
        return getHour("HH");
    }

    /**
     * 字符串转long
     *
     * @param dateStr 日期字符串
     * @param format  格式
     * @return 日期时间戳，解析失败返回0
     */
    public static long string2Date(String dateStr, String format) {
        // Returns 0 on a parse error, which cannot be told apart from the epoch itself.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 日期时间戳转格式
     *
     * @param timestamp 时间戳
     * @param format    格式
     * @return 日期格式
     */
    public static String time2Format(long timestamp,String format) {
        return formatTime(timestamp, format);
    }

    /**
     * 获取当前时间
     *
     * @param format 格式
     * @return 当前时间
     */
    public static String time2Current(String format) {
        return getCurrentTime(format);
    }

    /**
     * 获取当前时间的年
     *
     * @return 年
     */
    public static String time2Year() {
        return getYear();
    }

    /**
     * 获取当前时间的月
     *
     * @return 月,1~12
     */
    public static String time2Month() {
        return getMonth();
    }

    /**
     * 获取当前时间的 日
     *
     * @return 日
     */
    public static String time2Day() {
        return getDay();
    }

    /**
     * 获取当前时间的 星期
     *
     * @return 星期
     */
    public static String time2Week() {
        return getWeek();
    }

    /**
     * 获取当前时间的 小时
     *
     * @param format 格式
     * @return 小时
     */
    public static String time2Hour(String format) {
        return getHour(format);
    }

    /**
     * 字符串转时间戳
     *
     * @param dateStr 日期字符串
     * @param format  格式
     * @return 日期时间戳
     */
    public static long time2Data(String dateStr, String format) {
        return string2Date(dateStr,format);
    }

    /**
     * 获取月/日
     */
    public static String getMDDay(String date) {
        // The limit of 3 keeps any further "-" inside the day part, which then fails to parse.
        // Fewer than three parts throws.
        String[] dates = date.split("-",3);

        // The year is parsed but never used, so it must still be numeric.
        int year = Integer.parseInt(dates[0]);
        int month = Integer.parseInt(dates[1]);
        int day = Integer.parseInt(dates[2]);

        // Leading zeros are lost: month "03" and day "05" give "3/5".
        return String.valueOf(month) + "/" + day;

    }
}
