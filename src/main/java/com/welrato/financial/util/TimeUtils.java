/*
 * Converts "yyyy-MM-dd HH:mm:ss" strings to Date and formats a Date as a chat-style relative time:
 * the clock time for today, 昨天 or 前天 prefixes for one or two days back, and month and day
 * otherwise.
 */
package com.welrato.financial.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.time4j.CalendarUnit;
import net.time4j.PlainDate;

public class TimeUtils {

  public static Date parseDate(String timestamp) {
    Date createdAt = null;
    SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    try {
      // Parses in the device's default time zone; any failure, including a null string, is caught
      // and null is returned.
      createdAt = simpleFormat.parse(timestamp);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return createdAt;
  }


  public static String formatRelativeTime(Date createdAt) {
    String result = null;
    if (createdAt == null) {
      return null;
    }

    // Both calendars use the device's default zone, so the difference counts local calendar days,
    // while every output below is printed in GMT+08:00.
    Calendar oneCal = Calendar.getInstance();
    Calendar twoCal = Calendar.getInstance();
    oneCal.setTime(createdAt);
    //歷史(史)發佈日期
    PlainDate historyDate = PlainDate.of(oneCal.get(Calendar.YEAR), oneCal.get(Calendar.MONTH) + 1,
        oneCal.get(Calendar.DAY_OF_MONTH));
    //今日的日期
    PlainDate now = PlainDate.of(twoCal.get(Calendar.YEAR), twoCal.get(Calendar.MONTH) + 1,
        twoCal.get(Calendar.DAY_OF_MONTH));

    //days between the two dates
    long daysBetween = CalendarUnit.DAYS.between(historyDate, now);
    // The day difference is positive when createdAt is earlier: created on the 3rd and viewed on
    // the 5th gives 2.
    if (daysBetween == 0) {
      SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
      timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
      result = timeFormat.format(createdAt);
    } else if (daysBetween == 1) {
      SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
      timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
      String time = timeFormat.format(createdAt);
      result = "昨天 " + time;
    } else if (daysBetween == 2) {
      SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
      timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
      String time = timeFormat.format(createdAt);
      result = "前天 " + time;
    } else {
      // Reached for three or more days back and for future dates, which give a negative
      // difference; the year is not shown.
      SimpleDateFormat simpleFormat = new SimpleDateFormat("MM月dd日 HH:mm");
      simpleFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

      result = simpleFormat.format(createdAt);
    }

    return result;
  }
}
