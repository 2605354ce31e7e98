package app.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/** Emptiness checks for the screens' input fields and server values. */
public class StringUtils {
    /** Null, blank text (spaces only), and empty arrays, collections and maps are empty. */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        } else if (value instanceof CharSequence) {
            return value.toString().trim().length() == 0;
        } else if (value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        } else if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        } else if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /** Any typed password is passed on; the server judges whether it is right. */
    public static boolean isPasswordValid(String password) {
        return isNotEmpty(password);
    }

    /** An optional field counts as filled in when it holds more than spaces. */
    public static boolean isValid(String value) {
        return isNotEmpty(value);
    }
}
