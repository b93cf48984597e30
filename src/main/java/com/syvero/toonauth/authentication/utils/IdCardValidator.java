/*
 * Checks an 18-character ID number in one pass. It rejects any non-digit among the first 17
 * characters while summing their weighted values, then checks the month and day, then compares the
 * last character with the table entry for the sum mod 11.
 */
package com.syvero.toonauth.authentication.utils;

/**
 * 18位居民身份证号校验：前17位为数字，出生日期合法，末位为按GB 11643计算的校验码
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean validate18Idcard(String idcard) {
        if (idcard == null || idcard.length() != 18) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = idcard.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            sum += (c - '0') * WEIGHTS[i];
        }
        // Parsing cannot fail here, since the first 17 characters are all digits; the day is only
        // checked to lie between 1 and 31.
        int month = Integer.parseInt(idcard.substring(10, 12));
        int day = Integer.parseInt(idcard.substring(12, 14));
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return false;
        }
        // A sum of 35 gives 35 % 11 = 2, so the last character must be X; toUpperCase also accepts
        // a lowercase x.
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
