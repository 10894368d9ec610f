/*
 * Converts an amount given as a whole number of cents in a string into a yuan string with two
 * decimals. formatAmount first runs centsToYuan, which places the decimal point by working on the
 * text, then parses and reformats that result, and any bad input ends as an empty string.
 */
package com.evrera.pay.plugin;

import android.text.TextUtils;

import com.evrera.pay.util.UmfLog;
import com.evrera.pay.values.ColorValues;

import java.text.DecimalFormat;

/**
 * 金额格式化（分转元）.
 */
public class AmountFormatter {

    private static final String TAG = AmountFormatter.class.getSimpleName();

    public static int getDefaultThemeColor() {
        return ColorValues.default_theme_color;
    }

    /**
     * Parses the cents text after dropping one leading '+', and returns "" when parsing fails,
     * including for empty text. The sign is kept apart and the digits are split two from the
     * right, so "5" gives "0.05", "-42" gives "-0.42" and "12345" gives "123.45".
     */
    private static String centsToYuan(String cents) {
        long longValue = 0;
        try {
            String str = cents.charAt(0) != '+' ? cents : cents.substring(1);
            longValue = Long.parseLong(str);
        } catch (Exception e) {
            UmfLog.e(TAG, e.getMessage(), e);
            return "";
        }
        boolean isZero = false;
        if (longValue < 0) {
            longValue = Math.abs(longValue);
            isZero = true;
        }
        String tempStr = Long.toString(longValue);
        if (tempStr.length() == 1) {
            return isZero ? "-0.0" + tempStr : "0.0" + tempStr;
        } else if (tempStr.length() == 2) {
            return isZero ? "-0." + tempStr : "0." + tempStr;
        } else {
            return isZero ? "-" + tempStr.substring(0, tempStr.length() - 2) + "."
                    + tempStr.substring(tempStr.length() - 2) : tempStr.substring(0,
                    tempStr.length() - 2)
                    + "." + tempStr.substring(tempStr.length() - 2);
        }
    }

    public static String formatAmount(String amount, boolean isAutoRemoveDecimal) {
        String temp = "";
        if (TextUtils.isEmpty(amount)) return "";
        try {
            amount = centsToYuan(amount);
            DecimalFormat decimalformat = new DecimalFormat("0.##");
            // The "0.00" pattern fixes exactly two decimals, so "+100" becomes "1.00". When
            // centsToYuan returned "", parseDouble throws and the caught error leaves temp as "".
            decimalformat = new DecimalFormat("0.00");
            temp = decimalformat.format(Double.parseDouble(amount));
        } catch (NumberFormatException e) {
            UmfLog.e(TAG, e.getMessage(), e);
        }
        return temp;
    }

}
