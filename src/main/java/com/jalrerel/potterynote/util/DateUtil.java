/*
 * Time helpers: the current time in milliseconds, a relative "ago" label for a past timestamp, and
 * fixed date and year-month strings.
 */
package com.jalrerel.potterynote.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Get current system time as milliseconds
     */
    public static long now() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * 格式化时间
     */
    public static String formatRelative(Long datetime) {
        long diff = new Date().getTime() - datetime;
        // Each unit is taken modulo the next larger one. For a timestamp 90 minutes old, diff is
        // 5,400,000 ms, so day is 0 and hour is 1, and the label is "1小时前".
        long day = diff / (24 * 60 * 60) / 1000 ;
        long hour = (diff / 1000 % 86400) / 3600;
        long minute = (diff / 1000 % 3600) / 60;
        long second = diff / 1000 % 60;

        String datestring = "";
        //大于三天显示具体时间
        if (day > 3 ) {
            datestring = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(datetime);
        }
        else if (day <= 3  && day > 0) {
            datestring = day + "天前";
        }
        else if (hour > 0){
            datestring = hour + "小时前";
        }
        else if (minute > 0){
            datestring = minute + "分钟前";
        }
        else if (second >= 0){
            datestring = "刚刚";
        }
        return datestring;
    }

    /**
     * 格式化时间
     */
    public static String formatDate(Long datetime) {
        return new SimpleDateFormat("yyyy-MM-dd").format(datetime);
    }

    public static String formatYearMonth(Long datetime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(datetime);
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to print 1 to 12.
        int month = c.get(Calendar.MONTH) + 1;
        return year + "年" + month + "月";
    }


}
