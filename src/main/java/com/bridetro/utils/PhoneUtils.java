package com.bridetro.utils;

/**
 * Checks mainland China mobile numbers: 11 digits starting with 13 to 19.
 */
public class PhoneUtils {
    public static boolean isChinaPhoneLegal(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
