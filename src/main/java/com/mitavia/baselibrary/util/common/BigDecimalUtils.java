/*
 * Rounds doubles to a given number of decimals, half up.
 */
package com.mitavia.baselibrary.util.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalUtils {

    /**
     * 四舍五入保留 scale 位小数，例如 round(12.345, 2) = 12.35
     */
    public static double round(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("scale must be >= 0");
        }
        // BigDecimal cannot hold NaN or infinity, so these values are returned unchanged.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Double.toString gives the shortest decimal form, such as 12.345, rather than the exact
        // binary value just below it, which would round down.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
