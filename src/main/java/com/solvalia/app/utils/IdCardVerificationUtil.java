/*
 * Checks an 18-character resident ID number in three stages: the layout regex, then the birth date
 * in characters 7–14 through isValidBirthday, then the weighted checksum. The checksum is the sum
 * of each of the first 17 digits times WEIGHTS; that sum mod 11 indexes CHECK_CODES.
 */
package com.solvalia.app.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * @description 居民身份证号码校验（18 位）
 */
public class IdCardVerificationUtil {

    // 前 17 位的加权因子
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    // 加权和除以 11 的余数对应的校验码
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18 位，前 17 位为数字，末位为数字或 X；第 7~14 位是真实的出生日期；末位符合 ISO 7064 MOD 11-2 校验
     */
    public static boolean validateCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Uppercasing lets a trailing lowercase x pass the regex and compare equal to 'X'.
        String card = idCard.trim().toUpperCase();
        if (!card.matches("^\\d{17}[\\dX]$")) {
            return false;
        }
        // The regex has already passed, so this substring is always 8 digits and the parseInt
        // calls below cannot fail.
        if (!isValidBirthday(card.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        // If the sum is 100, then 100 % 11 = 1, so the last character must be CHECK_CODES[1],
        // which is '0'.
        return card.charAt(17) == CHECK_CODES[sum % 11];
    }

    // yyyyMMdd：日期真实存在，不早于 1900 年，不晚于今天
    private static boolean isValidBirthday(String birthday) {
        int year = Integer.parseInt(birthday.substring(0, 4));
        int month = Integer.parseInt(birthday.substring(4, 6));
        int day = Integer.parseInt(birthday.substring(6, 8));
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        // Using the first of the month gives the month's real length: 1999-02 has 28 days, so
        // "19990229" is rejected.
        Calendar birth = new GregorianCalendar(year, month - 1, 1);
        if (day > birth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        birth.set(Calendar.DAY_OF_MONTH, day);
        // Any moment after now is rejected, so a birth date of today still passes.
        return !birth.after(Calendar.getInstance());
    }
}
