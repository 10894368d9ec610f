/*
 * Turns numbers into display strings. Whole values print without decimals, amounts of 10000 or
 * more print as ten-thousands with a W suffix, and prices print with two decimals.
 */
package com.miralix.baselibs.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.regex.Pattern;

/**
 * 数字格式化工具
 */

public class FormatUtil {
    /**
     * 格式化double类型数字为不带小数的字符串，比如输入48.0，输出48
     *
     * @return 格式化后字符串
     */
    public static String formatDouble(double d) {
        // The # pattern rounds half-even to a whole number, so 48.0 gives 48 and 2.5 gives 2.
        DecimalFormat df = new DecimalFormat("#");
        String s = df.format(d);
        return s;
    }

    public static String format(BigDecimal decimal) {
        String str = "";
        try {

            // A null decimal throws here, and the method then returns the empty string.
            decimal.toPlainString();
            DecimalFormat df = null;
            BigDecimal dao = new BigDecimal(10000);
            BigDecimal tempDecimal;

            if (decimal.doubleValue() >= 10000) {

                // Example: 123456 truncates to 12.34 and prints 12.34W. 120000 gives 12.00, which
                // equals its int part, so it prints 12W.
                tempDecimal = decimal.divide(dao, 2, RoundingMode.DOWN);
                if (tempDecimal.doubleValue() == tempDecimal.intValue()) {
                    df = new DecimalFormat("####");
                } else {
                    df = new DecimalFormat("0.00");
                }
                // Rebuilding the format with these symbols forces '.' as the separator under any
                // default locale.
                DecimalFormatSymbols sysbols = new DecimalFormatSymbols();
                sysbols.setDecimalSeparator('.');
                df = new DecimalFormat(df.toPattern(), sysbols);
                str = df.format(tempDecimal) + "W";
            } else {
                // Below 10000 the plain string decides: 48 prints 48, while 48.5 prints 48.50 and
                // 48.0 prints 48.00.
                if (isIntegerSafe(decimal.toString())) {
                    df = new DecimalFormat("####");
                } else {
                    df = new DecimalFormat("0.00");
                }
                DecimalFormatSymbols sysbols = new DecimalFormatSymbols();
                sysbols.setDecimalSeparator('.');
                df = new DecimalFormat(df.toPattern(), sysbols);
                str = df.format(decimal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private static boolean isIntegerSafe(String str) {

        boolean flag = false;
        try {
            if (isInteger(str)) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    private static boolean isInteger(String str) {
        // The digits are optional, so the empty string and a lone sign also match.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 格式化拼多多金额之类，只有小数点后两位有效
     *
     * @return 格式化后字符串
     */
    public static String formatPddPrice(double d) {
        // #.00 always prints two decimals but drops a zero integer part, so 0.5 prints .50.
        DecimalFormat df = new DecimalFormat("#.00");
        String s = df.format(d);
        return s;
    }
}
