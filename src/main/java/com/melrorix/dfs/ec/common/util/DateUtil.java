package com.melrorix.dfs.ec.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    public static final String YYYY_MM_DD = "yyyyMMdd";

    /**
     * 현재 날짜 반환
     *
     * @param pattern 날짜와 시간 패턴(ex:yyyy-M-d h:m:s)
     * @return 현재 날짜
     */
    public static String getCurrentDate(String pattern) {

        Calendar cal = Calendar.getInstance();
        // This uses the device's default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);

        String date = dateFormat.format(cal.getTime());
        return date;
    }

    public static String getDate(String pattern, int day) {
        Calendar cal = Calendar.getInstance();
        // day may be negative, and Calendar rolls over months and years. For example, -1 on March
        // 1 gives the last day of February.
        cal.add(Calendar.DATE, day);

        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);

        String date = dateFormat.format(cal.getTime());
        return date;
    }

    /*
     * 현재 시각이 월이 바뀌는 시점 전후 1시간 이내인지 체크
     */
    public static boolean isTransPointEnabled() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

        // The check runs in Seoul time whatever the device's zone is.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

        int currentMonth = cal.get(Calendar.MONTH);
        // One hour ahead, 23:30 on Jan 31 becomes 00:30 on Feb 1, so the month differs.
        cal.add(Calendar.HOUR_OF_DAY, 1);
        int nextMonth = cal.get(Calendar.MONTH);

        if(currentMonth != nextMonth){
            return true;
        }

        // Subtracting 2 from the advanced time lands one hour before now. For example, now = 00:30
        // on Feb 1 gives 23:30 on Jan 31.
        cal.add(Calendar.HOUR_OF_DAY, -2);
        int prevMonth = cal.get(Calendar.MONTH);

        if(currentMonth != prevMonth){
            return true;
        }

        return false;

    }

    public static Calendar setDate(String date, String pattern) {

        // 1. 파싱할 String 만들기
        // ex) Tue Feb 07 18:56:48 GMT+09:00 2010 =
        // EEE MMM dd kk:mm:ss zzz yyyy

        SimpleDateFormat formatFrom = new SimpleDateFormat(pattern);
        Date dateFrom = null;
        // This stays null when date does not match pattern, so a parse failure returns null.
        Calendar calendar = null;

        try {

            // 2. java.util.Date로 바꾸기
            // ex) Tue Feb 07 18:56:48 GMT+09:00 2010 -> [java.util.Date 형식]
            dateFrom = formatFrom.parse(date);

            // 3. java.util.Calendar에 넣기
            // ex) [java.util.Date 형식] -> [java.util.Calendar 형식]
            calendar = new GregorianCalendar();
            calendar.setTime(dateFrom);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar;
    }
}
