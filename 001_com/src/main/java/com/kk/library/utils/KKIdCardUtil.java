/*
 * Validates an 18-character ID number in three steps: format by regex, birth date by strict
 * parsing, then the weighted check character.
 */
package com.kk.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Chinese 18-digit resident ID numbers: 17 digits, a valid birth date at 7-14, and the ISO 7064
 * MOD 11-2 check character (0-9 or X).
 */
public class KKIdCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    public static boolean validate18Idcard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // Non-lenient parsing rejects dates like 19990230 instead of rolling them into March.
            format.setLenient(false);
            Date birth = format.parse(idCard.substring(6, 14));
            if (birth.after(new Date()) || getbrithday(idCard) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 200 gives 200 % 11 = 2, so the last character must be X.
        return CHECKS.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    /** The birth year. */
    public static int getbrithday(String idCard) {
        // Expects an ID that has already passed the format check; a short or non-digit string
        // throws.
        return Integer.parseInt(idCard.substring(6, 10));
    }
}
