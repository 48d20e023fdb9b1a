/*
 * Static helpers for blank and format checks on strings, and for turning digits into Chinese
 * numerals. It also covers dp/px conversion, screen size, date strings, image file names, the
 * cache placeholder file and PNG encoding. numberToChinese splits a number into four-digit
 * sections and uses sectionToChinese for each one.
 */
package com.solvalia.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.solvalia.app.SolvaliaApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @description 常用工具：判空、格式校验、尺寸换算、日期、文件
 */
public class CommonsToolsHelper {

    private static final String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] CHINESE_UNITS = {"", "十", "百", "千"};
    private static final String[] CHINESE_SECTIONS = {"", "万", "亿"};

    /**
     * null、空串或只有空白都算空
     */
    public static boolean isEmty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 手机号码：1 开头的 11 位数字
     */
    public static boolean isMobileNum(String str) {
        // The second digit must be 3 to 9 and nine more digits follow, 11 in all, so "13800138000"
        // passes and "12800138000" does not.
        return str != null && str.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 联系号码：手机号码，或固定电话（可带区号和"-"，可带"转"分机号）
     */
    public static boolean isPhoneNum(String str) {
        if (str == null) {
            return false;
        }
        // The landline form is an optional area code of 0 plus 2 or 3 digits with an optional
        // hyphen, then 7 or 8 digits starting with 2 to 9, then an optional "转" with 1 to 6
        // digits, for example "010-88886666转123".
        return isMobileNum(str) || str.matches("^(0\\d{2,3}-?)?[2-9]\\d{6,7}(转\\d{1,6})?$");
    }

    /**
     * 只含字母和数字
     */
    public static boolean isLetterAndNumber(String str) {
        return str != null && str.matches("^[A-Za-z0-9]+$");
    }

    /**
     * 取出字符串中的数字，如 "200户" 得到 "200"；没有数字时为空串
     */
    public static String getNumberFromStr(String str) {
        if (str == null) {
            return "";
        }
        // Keeps every digit, even from separate runs, so "1室2厅" gives "12".
        return str.replaceAll("[^0-9]", "");
    }

    /**
     * 阿拉伯数字转中文数字，如 1 得到 "一"，12 得到 "十二"，30 得到 "三十"
     */
    public static String numberToChinese(int number) {
        if (number == 0) {
            return CHINESE_DIGITS[0];
        }
        if (number < 0) {
            return "负" + numberToChinese(-number);
        }
        String text = "";
        int sectionIndex = 0;
        boolean needZero = false;
        // 每四位一节，从低到高拼接
        while (number > 0) {
            int section = number % 10000;
            if (needZero) {
                // Written before this section, so it sits between this section and the lower one
                // already in text: 10005 gives "五", then "零五", then "一万零五".
                text = CHINESE_DIGITS[0] + text;
            }
            if (section != 0) {
                text = sectionToChinese(section) + CHINESE_SECTIONS[sectionIndex] + text;
            }
            // 低一节不足千位时，与高一节之间读"零"
            needZero = section > 0 && section < 1000;
            number = number / 10000;
            sectionIndex++;
        }
        // "一十二" 读作 "十二"
        if (text.startsWith("一十")) {
            // Only a leading "一十" is shortened: 12 gives "十二", while 112 stays "一百一十二".
            text = text.substring(1);
        }
        return text;
    }

    // 0 < section < 10000
    private static String sectionToChinese(int section) {
        String text = "";
        int unitIndex = 0;
        boolean zero = true;
        while (section > 0) {
            int digit = section % 10;
            if (digit == 0) {
                // Runs of zeros give one "零", and trailing zeros give none because zero starts as
                // true: 1010 gives "一千零一十", 100 gives "一百".
                if (!zero) {
                    zero = true;
                    text = CHINESE_DIGITS[0] + text;
                }
            } else {
                zero = false;
                text = CHINESE_DIGITS[digit] + CHINESE_UNITS[unitIndex] + text;
            }
            section = section / 10;
            unitIndex++;
        }
        return text;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 5
        // px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getWindowWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getWindowHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Reads the default display's metrics through the WindowManager, so the width and height
        // come from that display.
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * 今年，如 "2017"
     */
    public static String getThisYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * 今天的月和日，如 "03-08"（前面接上 getThisYear() 和 "-" 就是完整日期）
     */
    public static String getCurrentDay() {
        // Only month and day, with zero padding, such as "03-08"; the year is not included.
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date());
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 拍照、裁剪用的图片文件名，按时间取名不会重复
     */
    public static String getImgFileName() {
        // The name includes milliseconds, so two calls give the same name only within the same
        // millisecond.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
    }

    /**
     * 没有新图片时，上传 imgs 用的空占位文件（在应用缓存目录中）
     */
    public static File getEmptyLabelFile() {
        File file = new File(SolvaliaApplication.getInstance().getCacheDir(), "empty_label");
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
