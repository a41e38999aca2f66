/*
 * Checks, parses and formats numeric strings from trade data, and picks rise and fall colors.
 * Everything rests on the NUMBER pattern: text that is not a plain decimal counts as non-numeric.
 * For such text the parsers give 0 and the formatters return the text unchanged. Rounding is done
 * in BigDecimal with half-up. formatCount first divides by ten thousand or one hundred million,
 * then formats. Most of the other public methods are aliases that forward with the same scale or a
 * fixed one.
 */
package com.quarilia.mit_atrade.util;

import com.quarilia.mit_atrade.ColorConstants;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * <p/>
 * 数字工具类：校验、转换、格式化数字及取涨跌颜色
 */
public final class NumberUtil implements ColorConstants {

    /**
     * Requires digits on both sides of any dot, so "5." and ".5" are rejected, as are "1e3" and
     * "+1".
     */
    private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    private static final Pattern INTEGER = Pattern.compile("^-?\\d+$");

    /**
     * No minus sign is allowed, and at most two decimals: "12.3" and "0.05" match, while "12.345"
     * and "-1" do not.
     */
    private static final Pattern MONEY = Pattern.compile("^\\d+(\\.\\d{1,2})?$");

    /**
     * 是否为数字(可带负号和小数)
     */
    public static boolean isNumber(String text) {
        // Trimming here lets padded text such as " 12 " pass; the parsers below trim again before
        // converting.
        return text != null && NUMBER.matcher(text.trim()).matches();
    }

    public static boolean isNumeric(String text) {
        return isNumber(text);
    }

    public static boolean isValidNumber(String text) {
        return isNumber(text);
    }

    /**
     * 是否为整数
     */
    public static boolean isInteger(String text) {
        return text != null && INTEGER.matcher(text.trim()).matches();
    }

    /**
     * 是否为大于0的整数
     */
    public static boolean isPositiveInteger(String text) {
        // Uses BigDecimal rather than int parsing, so long digit strings cannot overflow. For
        // example, "0" and "-3" fail, while "007" passes.
        return isInteger(text) && new BigDecimal(text.trim()).signum() > 0;
    }

    public static boolean isValidQuantity(String text) {
        return isPositiveInteger(text);
    }

    /**
     * 最多两位小数的非负金额
     */
    public static boolean hasAtMostTwoDecimals(String text) {
        return text != null && MONEY.matcher(text.trim()).matches();
    }

    public static boolean isMoneyFormat(String text) {
        return hasAtMostTwoDecimals(text);
    }

    public static boolean isValidAmount(String text) {
        return hasAtMostTwoDecimals(text);
    }

    /**
     * 转为double，非数字(如"--")为0
     */
    public static double toDouble(String text) {
        // Null, empty and non-numeric text all give 0, so a result of 0 cannot tell a real zero
        // from a missing value.
        return isNumber(text) ? Double.parseDouble(text.trim()) : 0;
    }

    public static double parseDouble(String text) {
        return toDouble(text);
    }

    public static double parseDecimal(String text) {
        return toDouble(text);
    }

    public static double parseNumber(String text) {
        return toDouble(text);
    }

    public static double toDecimal(String text) {
        return toDouble(text);
    }

    /**
     * 转为int，小数部分舍去，非数字为0
     */
    public static int toInt(String text) {
        // The cast truncates toward zero: "3.9" gives 3 and "-3.9" gives -3. Values beyond the int
        // range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
        return (int) toDouble(text);
    }

    public static int parseInt(String text) {
        return toInt(text);
    }

    public static int parseInteger(String text) {
        return toInt(text);
    }

    public static int toInteger(String text) {
        return toInt(text);
    }

    /**
     * 正数1，负数-1，0或非数字为0
     */
    public static int sign(String text) {
        // Math.signum returns -0.0 for "-0", which the cast turns into 0.
        return (int) Math.signum(toDouble(text));
    }

    /**
     * 小数位数，如"3.250"为3
     */
    public static int getPrecision(String text) {
        String value = text == null ? "" : text.trim();
        int dot = value.indexOf('.');
        // Counts every character after the first dot, trailing zeros included: "3.250" is 3, "12"
        // is 0, and null is 0.
        return dot < 0 ? 0 : value.length() - dot - 1;
    }

    /**
     * 四舍五入到scale位小数并去掉末尾的0，如("10.050",2)为"10.05"，("100.00",2)为"100"，("-0.001",2)为"0"；非数字原样返回
     */
    public static String formatDecimal(String text, int scale) {
        if (!isNumber(text)) {
            return text;
        }
        // Rounding happens before trailing zeros are stripped. For example, ("2.345",2) rounds to
        // 2.35, and ("2.3",2) becomes 2.30 and then "2.3".
        BigDecimal value = new BigDecimal(text.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP);
        // Any value that rounds to zero is reported as the plain text "0".
        if (value.signum() == 0) {
            return "0";
        }
        // toPlainString keeps stripped results out of exponent form: 100.00 strips to 1E+2, which
        // prints as "100".
        return value.stripTrailingZeros().toPlainString();
    }

    public static String formatDecimal(double value, int scale) {
        // The double is converted through String.valueOf first. For example, (2.0,2) is formatted
        // from "2.0" and yields "2".
        return formatDecimal(String.valueOf(value), scale);
    }

    public static String formatNumber(String text, int scale) {
        return formatDecimal(text, scale);
    }

    public static String formatPrice(String text, int scale) {
        return formatDecimal(text, scale);
    }

    public static String formatValue(String text, int scale) {
        return formatDecimal(text, scale);
    }

    public static String formatScale(String text, int scale) {
        return formatDecimal(text, scale);
    }

    public static String formatPercent(String text, int scale) {
        return formatDecimal(text, scale);
    }

    public static String roundDecimal(String text, int scale) {
        return formatDecimal(text, scale);
    }

    public static String format(String text, int scale) {
        return formatDecimal(text, scale);
    }

    public static String format(String text) {
        return formatDecimal(text, 2);
    }

    /**
     * 固定保留scale位小数，如("3.5",2)为"3.50"；非数字原样返回
     */
    public static String formatPriceFixed(String text, int scale) {
        if (!isNumber(text)) {
            return text;
        }
        // Unlike formatDecimal, trailing zeros are kept, so ("-0.001",2) gives "0.00" and ("3",0)
        // gives "3".
        return new BigDecimal(text.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 数量取整显示，如"12.0"为"12"
     */
    public static String formatQuantity(String text) {
        // Rounds half up to a whole number, so "12.5" becomes "13".
        return formatDecimal(text, 0);
    }

    /**
     * 大数以万、亿为单位，如("123456",1)为"12.3万"；小于一万按scale位小数
     */
    public static String formatCount(String text, int scale) {
        if (!isNumber(text)) {
            return text;
        }
        double value = Double.parseDouble(text.trim());
        // The thresholds compare the absolute value, so negative numbers scale too: -25000 with
        // scale 1 gives "-2.5万", and 100000000 gives "1亿".
        if (Math.abs(value) >= 100000000) {
            return formatDecimal(value / 100000000, scale) + "亿";
        } else if (Math.abs(value) >= 10000) {
            return formatDecimal(value / 10000, scale) + "万";
        }
        // Below ten thousand the original text is rounded directly. For example, ("9999.96",1)
        // gives "10000" with no 万 suffix.
        return formatDecimal(text, scale);
    }

    public static String formatVolume(String text, int scale) {
        return formatCount(text, scale);
    }

    public static String formatVolume(String text) {
        return formatCount(text, 1);
    }

    public static String formatAmount(String text, int scale) {
        return formatCount(text, scale);
    }

    public static String formatAmount(String text) {
        return formatCount(text, 1);
    }

    public static String formatLabel(String text) {
        return formatCount(text, 1);
    }

    /**
     * 价格整数部分(大字显示)，如"1234.56"为"1234"
     */
    public static String getIntegerPart(String text) {
        // The text must be non-null. The split is purely textual, so "-0.5" gives "-0" and ".5"
        // gives "".
        int dot = text.indexOf('.');
        return dot < 0 ? text : text.substring(0, dot);
    }

    public static String getPriceBig(String text) {
        return getIntegerPart(text);
    }

    public static String getPriceIntegerPart(String text) {
        return getIntegerPart(text);
    }

    /**
     * 价格小数部分连同小数点(小字显示)，如"1234.56"为".56"，无小数为""
     */
    public static String getDecimalPart(String text) {
        int dot = text.indexOf('.');
        // Pairs with getIntegerPart: the two results joined together give back the input text.
        return dot < 0 ? "" : text.substring(dot);
    }

    public static String getPricePoint(String text) {
        return getDecimalPart(text);
    }

    public static String getPriceDecimalPart(String text) {
        return getDecimalPart(text);
    }

    /**
     * 涨跌颜色：price高于base为红，低于为绿，相等或非数字为白
     */
    public static int getPriceColor(String price, String base) {
        if (!isNumber(price) || !isNumber(base)) {
            return colorWhite2;
        }
        // compareTo ignores scale, so "10.0" against "10" counts as equal and gets colorWhite2.
        int cmp = new BigDecimal(price.trim()).compareTo(new BigDecimal(base.trim()));
        return cmp > 0 ? colorRed : (cmp < 0 ? colorGreen : colorWhite2);
    }

    public static int compareColor(String price, String base) {
        return getPriceColor(price, base);
    }
}
