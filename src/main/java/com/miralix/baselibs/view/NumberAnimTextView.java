/*
 * Shows a number that counts from a start value to an end value over a set time, or shows a fixed
 * number, writing values of 100000 and up in thousands with a "k" suffix. setNumberString chooses
 * integer or two-decimal display through updateIntegerMode, then start() runs a ValueAnimator
 * whose BigDecimalEvaluator produces the in-between values that format() turns into text. The
 * shared integerMode flag must be set before format() runs, and both public entry points set it
 * first. Text that cannot be parsed as a number is shown as given.
 */
package com.miralix.baselibs.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.regex.Pattern;

@SuppressLint("AppCompatCustomView")
public class NumberAnimTextView extends TextView {
    /**
     * Kept as strings so start() can parse them into BigDecimal; parse failures come out as
     * exceptions that setNumberString catches.
     */
    private String startNumber = "0";
    private String endNumber;
    private long mDuration = 2000;
    private boolean integerMode;
    private String prefixString = "";
    private String postfixString = "";

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示增长的number
     *
     * @param end
     */
    public void setNumberString(String end) {
        setNumberString("0", end);
    }

    /**
     * 显示增长的number
     *
     * @param start
     * @param end
     */
    public void setNumberString(String start, String end) {
        startNumber = start;
        endNumber = end;
        try {
            updateIntegerMode(start, end);

            start();
        } catch (Exception e) {
            // Reached when either string is not a valid BigDecimal, for example an empty end
            // value, which the integer pattern still accepts; the end value is then shown without
            // animation.
            setMyText(end);
        }
    }

    /**
     * 直接显示不变化的text
     *
     * @param text
     */
    public void setMyText(String text) {
        try {
            updateIntegerMode("0", text);
            // Unlike the animated path, no prefix or postfix is added here.
            setText(format(new BigDecimal(text)));
        } catch (Exception e) {
            setText(text);
        }
    }

    /**
     * 增长的时间
     *
     * @param duration
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    /**
     * 前缀
     */
    public void setPrefixString(String prefix) {
        prefixString = prefix;
    }

    /**
     * 后缀
     */
    public void setPostfixString(String postfix) {
        postfixString = postfix;
    }

    private boolean updateIntegerMode(String start, String end) {
        try {
            if (isInteger(start) && isInteger(end)) {
                integerMode = true;
            } else {
                integerMode = false;
            }
        } catch (Exception e) {
            integerMode = false;
            e.printStackTrace();
        }
        return integerMode;
    }

    public static boolean isInteger(String value) {
        // Accepts an optional sign followed by any digits, so "-42" passes and "4.2" fails, while
        // the empty string or a bare sign also pass.
        return Pattern.compile("^[-\\+]?[\\d]*$").matcher(value).matches();
    }

    /**
     * 数字动画变化
     */
    private void start() {
        ValueAnimator animator = ValueAnimator.ofObject(new BigDecimalEvaluator(), new BigDecimal(startNumber), new BigDecimal(endNumber));
        animator.setDuration(mDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal animatedValue = (BigDecimal) animation.getAnimatedValue();
                // Prefix and postfix wrap each frame's text.
                setText(prefixString + format(animatedValue) + postfixString);
            }
        });
        animator.start();
    }

    private String format(BigDecimal decimal) {
        String formatted = "";
        try {
            decimal.toPlainString();
            // Example: 123456 divided by 1000 and cut to one decimal with RoundingMode.DOWN is
            // 123.4, shown as "123.4k"; 150000 gives 150.0, which equals its int value, so the
            // "####" pattern prints "150k".
            if (decimal.doubleValue() >= 100000) {
                BigDecimal divide = decimal.divide(new BigDecimal(1000), 1, RoundingMode.DOWN);
                String format;
                if (divide.doubleValue() == divide.intValue()) {
                    format = "####";
                } else {
                    format = "0.0";
                }
                String pattern = format;
                DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
                decimalFormatSymbols.setDecimalSeparator('.');
                DecimalFormat df = new DecimalFormat(pattern, decimalFormatSymbols);
                formatted = df.format(divide) + "k";
            } else {
                String format;
                if (integerMode) {
                    format = "####";
                } else {
                    // Integer mode still gets fractional frames from the evaluator, and "####"
                    // rounds them to whole numbers; "0.00" always shows two decimals, so 12.5
                    // becomes "12.50".
                    format = "0.00";
                }
                String pattern = format;
                DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
                decimalFormatSymbols.setDecimalSeparator('.');
                DecimalFormat df = new DecimalFormat(pattern, decimalFormatSymbols);
                formatted = df.format(decimal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays empty if formatting throws.
        return formatted;
    }

    class BigDecimalEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object start, Object end) {
            BigDecimal startValue = (BigDecimal) start;
            BigDecimal endValue = (BigDecimal) end;
            // Both branches compute start + (end - start) * fraction: start 0 and end 200 at
            // fraction 0.25 give 50.00. The fraction passes through its string form, so the
            // BigDecimal holds the float's printed digits.
            if (startValue.compareTo(endValue) > 0) {
                return startValue.subtract(startValue.subtract(endValue).multiply(new BigDecimal(fraction + "")));
            } else {
                return endValue.subtract(startValue).multiply(new BigDecimal(fraction + "")).add(startValue);
            }
        }
    }
}
