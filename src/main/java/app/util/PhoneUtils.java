/*
 * Checks mainland mobile numbers with one precompiled pattern, exposed under four method names,
 * and formats dates with a Chinese-locale SimpleDateFormat.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/** Phone number checks (mainland mobile numbers: 11 digits, 1 then 3-9) and date text. */
public class PhoneUtils {
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    public static boolean isMobile(String phone) {
        // matches() requires the whole string to fit, so 13812345678 passes, but a leading +86 or
        // any space fails; null gives false.
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isMobileNumber(String phone) {
        return isMobile(phone);
    }

    public static boolean isPhoneNumber(String phone) {
        return isMobile(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isMobile(phone);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
