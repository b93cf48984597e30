/*
 * Turns millisecond timestamps into short relative time labels and turns counts into compact
 * display strings, reading label text from string resources. getTimeCircle and getTimeFrameCircle
 * pick a format by testing the stamp with isToday, then isYesterday, then isSameYear, each
 * comparing the stamp's calendar fields with the current clock in the default time zone. Every
 * call builds its own SimpleDateFormat and Calendar objects, so no formatter is shared between
 * threads. The like, comment and share helpers show a resource label for zero and otherwise defer
 * to getNum.
 */
package com.welreren.content.business.util;

import android.content.Context;
import android.support.annotation.StringRes;

import com.welreren.content.business.R;
import com.welreren.content.business.app.AppContextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @Description: <SimpleDateFormat在同一个线程里面可以重复使用，但是在多线程里面使用必须为每个线程都重新创建一个>
 */
public class DateUtil {

    private static final String FORMAT_HOUR_MINUTE = "HH:mm";

    private static final String FORMAT_MONTH_DAY_HOUR_MINUTE = "MM-dd HH:mm";

    /**
     * Used only by getTimeCircle for stamps outside the current year; getTimeFrameCircle uses the
     * date-only pattern below for that case.
     */
    private static final String FORMAT_BEFORE_YEARYMDHM = "yyyy-MM-dd HH:mm";

    private static final String FORMAT_BEFORE_YEARYMD = "yyyy-MM-dd";

    /**
     * @param timeString 毫秒时间戳
     * @description
     * 同一天：HH：mm
     * 昨天：昨天HH：mm
     * 同一年，不同天：MM-dd HH:mm
     * 不同年：yyyy-MM-dd HH:mm
     */
    public static String getTimeCircle(Long timeString) {
        // Uses the application context to look up the yesterday label, so callers need no Context
        // of their own.
        return getTimeCircle(AppContextUtils.getAppContext(), timeString);
    }

    public static String getTimeCircle(Context act, Long timeString) {
        String str = "";
        // Null and zero both mean no time and give an empty string before any formatting happens.
        if (timeString == null || timeString == 0) {
            return "";
        }
        try {
            // The stamp is passed on as a decimal string because the isToday, isYesterday and
            // isSameYear checks take strings and parse them back.
            String timeString_str = timeString + "";
            // Order matters: a stamp from today is also in the current year, so the narrower day
            // checks must run before the year check.
            if (isToday(timeString_str)) {
                SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_HOUR_MINUTE);
                str = sdf.format(new Date(Long.parseLong(timeString_str)));
            } else if (isYesterday(timeString_str)) {
                SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_HOUR_MINUTE);
                String s = sdf.format(new Date(Long.parseLong(timeString_str)));
                // The label and the time are joined with no separator, so a stamp at 09:05
                // yesterday gives the yesterday string followed directly by 09:05.
                str = ResourcesUtils.getString(act, R.string.content_date_yesterday) + s;
            } else {
                boolean isSameYear = isSameYear(timeString_str);
                if (isSameYear) {
                    SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_MONTH_DAY_HOUR_MINUTE);
                    str = sdf.format(new Date(Long.parseLong(timeString_str)));
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_BEFORE_YEARYMDHM);
                    str = sdf.format(new Date(Long.parseLong(timeString_str)));
                }
            }

        } catch (Exception e) {
            // Any failure leaves str as the empty string it started as.
            e.printStackTrace();
        }
        return str;
    }

    /**
     * @description
     * 保留时间段：如果两者时间差小于10分钟，则不显示时间
     * 同一天：今天，HH：mm
     * 同一年，不同天：MM-dd HH:mm
     * 不同年：yyyy-MM-dd
     */
    public static String getTimeFrameCircle(Context act, Long timeString, Long timeStringLast) {
        String str = "";
        if (timeString == null || timeString == 0) {
            return "";
        }
        // A stamp less than ten minutes (600000 ms) after the previous one, or earlier than it,
        // gets no label; e.g. 12:00:00 followed by 12:09:59 gives an empty string. A null previous
        // stamp always lets the label through.
        if (timeStringLast != null && timeString - timeStringLast < 10 * 60 * 1000) {
            return "";
        }
        try {
            String timeString_str = timeString + "";
            if (isToday(timeString_str)) {
                SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_HOUR_MINUTE);
                str = sdf.format(new Date(Long.parseLong(timeString_str)));
                String s = str;
                // Unlike getTimeCircle, today's stamps carry the today label in front of HH:mm.
                str = ResourcesUtils.getString(act, R.string.content_date_today) + s;
            } else if (isYesterday(timeString_str)) {
                SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_HOUR_MINUTE);
                String s = sdf.format(new Date(Long.parseLong(timeString_str)));
                str = ResourcesUtils.getString(act, R.string.content_date_yesterday) + s;
            } else {
                boolean isSameYear = isSameYear(timeString_str);
                if (isSameYear) {
                    SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_MONTH_DAY_HOUR_MINUTE);
                    str = sdf.format(new Date(Long.parseLong(timeString_str)));
                } else {
                    // Stamps from other years show only the date here, without the time.
                    SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_BEFORE_YEARYMD);
                    str = sdf.format(new Date(Long.parseLong(timeString_str)));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * @description 把事件时间从秒转成毫秒时间戳
     */
    public static String getTimeFrameEvent(Context act, Long timeString, Long timeStringLast) {
        // Event times arrive in seconds and are scaled to milliseconds, e.g. 90 becomes 90000;
        // null stays null, which getTimeFrameCircle turns into an empty string.
        timeString = timeString != null ? timeString * 1000 : timeString;
        timeStringLast = timeStringLast != null ? timeStringLast * 1000 : timeStringLast;
        return getTimeFrameCircle(act, timeString, timeStringLast);
    }

    /**
     * This two-argument form has no ten-minute gap check and returns exactly what getTimeCircle
     * returns.
     */
    public static String getTimeFrameCircle(Context act, Long timeString) {
        return getTimeCircle(act, timeString);
    }


    /**
     * 判断给定字符串时间是否为今日
     *
     * @param sdate
     * @return boolean
     */
    public static boolean isToday(String sdate) {
        boolean b = false;
        Calendar today = Calendar.getInstance(Locale.CHINA);
        if (sdate != null && sdate.length() > 0) {
            try {
                // Today means equal yyyy-MM-dd strings, so any two moments on the same calendar
                // day match; a non-numeric string throws inside the try and gives false.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String nowDate = df.format(today.getTime());
                String date = df.format(new Date(Long.parseLong(sdate)));
                if (nowDate.equals(date)) {
                    b = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    /**
     * 判断给定字符串的时间是否为昨日
     *
     * @param sdate
     * @return boolean
     */
    public static boolean isYesterday(String sdate) {
        if (sdate != null && sdate.length() > 0) {
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                // Yesterday is the calendar date of the instant exactly 24 hours before now; 24 *
                // 3600 * 1000 is 86400000, which still fits in an int.
                Calendar instance = Calendar.getInstance(Locale.CHINA);
                //当前时间
                long timeInMillis = instance.getTimeInMillis();
                //获取昨日日期
                String date = df.format(new Date(timeInMillis - 24 * 3600 * 1000));
                String time = df.format(new Date(Long.parseLong(sdate)));
                if (date.equals(time)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 当前时间是否为同一年
     *
     * @param sDate
     * @return
     */
    private static boolean isSameYear(String sDate) {
        boolean b = false;
        if (sDate != null && sDate.length() > 0) {
            try {
                Calendar instance = Calendar.getInstance(Locale.CHINA);
                // One Calendar is reused: first set to now to read the current year, then set to
                // the stamp to read its year.
                java.util.Date mDate = new java.util.Date(System.currentTimeMillis());
                instance.setTime(mDate);
                int year1 = instance.get(Calendar.YEAR);

                java.util.Date mTime = new Date(Long.parseLong(sDate));
                instance.setTime(mTime);

                int year2 = instance.get(Calendar.YEAR);
                if ((year1 + "").equals(year2 + "")) {
                    b = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    public static String getLikeNum(int likeNum) {
        // Zero shows the like label instead of a number; any other count, negative ones included,
        // goes through getNum.
        if (likeNum == 0) {
            return getStringResource(R.string.content_list_footer_like);
        } else {
            return DateUtil.getNum(likeNum);
        }
    }

    public static String getCommentNum(int likeNum) {
        // Same rule as getLikeNum, with the comment label for zero.
        if (likeNum == 0) {
            return getStringResource(R.string.content_list_footer_comment);
        } else {
            return DateUtil.getNum(likeNum);
        }
    }

    public static String getShareNum(int likeNum) {
        // Same rule as getLikeNum, with the share label for zero.
        if (likeNum == 0) {
            return getStringResource(R.string.content_list_footer_share);
        } else {
            return DateUtil.getNum(likeNum);
        }
    }

    /**
     * Below 10000 the count prints as is; from 10000 up it is shown in units of ten thousand plus
     * the resource suffix, with one decimal truncated rather than rounded: 120000 gives 12, 105000
     * gives 10.5, 12345 gives 1.2, and 100500 gives 10 because the hundreds are dropped before the
     * tenths test.
     */
    public static String getNum(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        } else {
            String s = getStringResource(R.string.content_list_footer_ten_thousand);
            if (num % 10000 == 0) {
                return num / 10000 + s;
            } else {
                // Tests the tenths digit after truncating to thousands; when it is zero an integer
                // is printed so no trailing .0 appears.
                if ((num / 1000) % 10 == 0) {
                    return num / 1000 / 10 + s;
                } else {
                    return ((num / 1000) * 1.0f / 10) + s;
                }
            }
        }
    }

    private static String getStringResource(@StringRes int resId) {
        String s = "";
        try {
            Context context = AppContextUtils.getAppContext();
            // With no application context this returns null, not the empty string; if getString
            // throws, the empty string is returned.
            s = context != null ? context.getString(resId) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
