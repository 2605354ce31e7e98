/*
 * Rounds decimal price text to two places with halves going up, so "12.345" gives "12.35" and "7"
 * gives "7.00".
 */
package app.shop.util;

import java.math.BigDecimal;

public class PriceFormatter {
    public static String formatPrice(String price,int type){
        // Throws NumberFormatException for text that is not a number.
        BigDecimal decimal = new BigDecimal(price);
        decimal = decimal.setScale(2,BigDecimal.ROUND_HALF_UP);
        return decimal.toString();
    }

    /** The same two-decimal text for a number: 12.5 gives "12.50". */
    public String format(double price) {
        return formatPrice(String.valueOf(price), 2);
    }
}
