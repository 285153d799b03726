/*
 * Formats the current time as a string. The caller passes one of the pattern constants here or any
 * other SimpleDateFormat pattern. For example, FORMAT_TYPE_DATE2 yields eight digits with no
 * separators.
 */
package com.syritec.wrongtopicnotes.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

  /**
   * These patterns are public static but not final, so any code can reassign them, and later calls
   * then use the new pattern.
   */
  public static String FORMAT_TYPE_DATE = "yyyy-MM-dd";
  public static String FORMAT_TYPE_DATE2 = "yyyyMMdd";
  public static String FORMAT_TYPE_H_M = "HH:mm";
  public static String FORMAT_TYPE_2 = "MM/dd";
  public static String FORMAT_TYPE_3 = "yyyy年MM月dd日HH时mm分";
  public static String FORMAT_TYPE_1 = "yyyy年MM月dd日 HH:mm:ss";
  public static String FORMAT_TYPE_4 = "MM/dd-HH:mm";
  public static String FORMAT_TYPE_5 = "dd MM.yyyy";
  public static String FORMAT_TYPE_6 = "dd/MM yyyy";
  public static String FORMAT_TYPE_7 = "MM.dd";

  public static String FORMAT_TYPE_8 = "yyyy-MM-dd HH:mm";
  public static String FORMAT_TYPE_H_M_2 = "HH时mm分";
  public static String FORMAT_TYPE_DAY = "dd";
  public static String FORMAT_TYPE_MONTH = "MM.yyyy";
  public static String FORMAT_TYPE_DATE_YYYY = "yyyy";
  public static String FORMAT_TYPE_DATE_MM = "MM";
  public static String FORMAT_TYPE_DATE_DD = "dd";


  public static String FORMAT_TYPE_DATE_2 = "yyyy年MM月dd日";

  /**
   * Builds a new SimpleDateFormat on every call, using the default locale and time zone. An
   * invalid pattern makes the constructor throw IllegalArgumentException.
   */
  public static String getCurrentDateStr(String formatType) {
    Date date = new Date();
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatType);
    String dateStr = simpleDateFormat.format(date);
    return dateStr;
  }


}
