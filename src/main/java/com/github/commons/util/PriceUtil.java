/*
 * Trims needless fraction zeros from a price string.
 */
package com.github.commons.util;

public class PriceUtil {
    /**
     * Drops trailing zeros of the fraction, then a trailing dot: "19.90" gives "19.9", "20.0" gives
     * "20".
     */
    public static String subZeroAndDot(String price) {
        // Only a dot past position 0 triggers trimming, so "100" keeps its zeros.
        if (price.indexOf('.') > 0) {
            price = price.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return price;
    }
}
