package app.util;

/** Splits a list held as text, "a,b,c" or ["a","b","c"], into its items. */
public class StringArrayUtils {
    public static String[] splitArrayString(String text) {
        String items = text.replaceAll("[\\[\\]\"]", "").trim();
        return items.isEmpty() ? new String[0] : items.split("\\s*[,，]\\s*");
    }
}
