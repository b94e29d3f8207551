/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative Chinese label. It compares the timestamp
 * with the device clock and steps through minutes, hours, days and months.
 */
package com.uc56.android.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReleaseTimeUtil {
    /**
     * Lengths of a minute, an hour and a day in milliseconds, used as thresholds.
     */
    private static long minute = 1000 * 60;
    private static long hours  = minute * 60;
    private static long day    = hours  * 24;

    /**
     *
     * @param releaseTime yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String getReleaseTime(String releaseTime) {

        String data = "";

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // With a ParsePosition, parse returns null on failure instead of throwing; no relative
        // time is shown then.
        Date releaseDate = formatter.parse(releaseTime, pos);
        if (releaseDate == null) {
            return data;
        }
        long releaseMillis = releaseDate.getTime();

        long currentTime = System.currentTimeMillis();

        // A release time in the future makes this value negative, which yields "刚刚".
        long delta_t =  currentTime - releaseMillis;

        if (delta_t < minute) {
            data = "刚刚";
        } else if (delta_t < hours) {
            int numberMin = (int) (delta_t / (minute));
            data = String.valueOf(numberMin) + "分钟前";
        } else if (delta_t < day ) {
            int numberH = (int) (delta_t / hours);
            data = String.valueOf(numberH) + "小时前";
        } else if ((delta_t / 30) < day ) {
            int numberD = (int) (delta_t / (day));
            data = String.valueOf(numberD) + "天前";
        } else {
            int numberD = (int) (delta_t / (day) / 30);
            data = String.valueOf(numberD) + "月前";
        }

        return data;
    }
}
