/*
 * Formats a Date as 24-hour "year-month-day hours:minutes:seconds" text, building a new
 * SimpleDateFormat on each call.
 */
package com.melvitro.kang.ramtoplib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * 预约时间格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getAppointDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
