/* Stand-in for DateUtils (PictureSelector v3, io.github.lucksiege, not served). */
package com.luck.picture.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** A file name from the prefix and the current time, e.g. CMP_20240101_120000123. */
    public static String getCreateFileName(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date());
    }
}
