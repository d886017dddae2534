package com.calvilia.common.base.utils;

import java.util.regex.Pattern;

/**
 * Mainland China mobile numbers.
 */
public class PhoneNumberUtils {

    /** 11 digits: 1, then 3 to 9, then nine more digits. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String number) {
        // null gives false, and so does a number with spaces, dashes or a "+86" prefix.
        return number != null && MOBILE.matcher(number).matches();
    }
}
