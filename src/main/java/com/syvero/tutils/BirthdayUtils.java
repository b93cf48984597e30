/*
 * Computes age in whole years from a birthday Calendar.
 */
package com.syvero.tutils;

import java.util.Calendar;

public class BirthdayUtils {

    /**
     * 按生日算周岁, 今年生日未到则减一
     */
    public static int getAge(Calendar birthday) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // A birthday not yet reached this year takes one off. Born in month 6 on day 20 and
        // checked on month 6 day 19, thirty years apart, gives 29.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
