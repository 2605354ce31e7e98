package app.picker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date text as "yyyy-MM-dd", or "yyyy-MM-dd HH:mm" with the time. */
public class DateUtils {
    private static SimpleDateFormat format(boolean withTime) {
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA);
    }

    /** Milliseconds of the date in the text, or 0 when the text is no such date. */
    public static long parseDate(String text, boolean withTime) {
        try {
            return format(withTime).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String formatDate(long timestamp, boolean withTime) {
        return format(withTime).format(new Date(timestamp));
    }
}
