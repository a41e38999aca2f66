/*
 * Provides helpers for a trading screen: setFormattedText picks a text colour from a colour-mode
 * code and reshapes a string by a format code before putting both on a TextView. The codes are the
 * public int fields in the middle of the class, and the final fields at the end are aliases that
 * copy their values. The rest converts and cleans strings, counts minutes between two time
 * strings, logs only in debug mode, swaps array slots, and inspects response maps by their STATE,
 * DATAS and MSG entries. isSuccess builds on hasState, and the alias methods forward to these
 * checks unchanged.
 */
package com.quarilia.mit_atrade.util;

import android.util.Log;
import android.widget.TextView;

import com.quarilia.mit_atrade.ColorConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p/>
 * 工具类
 */
public final class CommonUtil implements ColorConstants {

    /**
     * Sets the colour first and the text second, each chosen by comparing the code against the
     * public mode and format fields in an else-if chain, so the first equal field wins. A colour
     * mode that matches none of them leaves the current colour alone. A format that matches none
     * never calls setText, so the old text stays on the view.
     */
    public static void setFormattedText(TextView textView, int colorMode,
                                        String text, int format) {
        if (colorMode == colorModeAmount) {
            textView.setTextColor(colorAmount);
        } else if (colorMode == colorModeWhite2) {
            textView.setTextColor(colorWhite2);
        } else if (colorMode == colorModeWhite3) {
            textView.setTextColor(colorWhite3);
        } else if (colorMode == colorModeRed) {
            textView.setTextColor(colorRed);
        } else if (colorMode == colorModeGreen) {
            textView.setTextColor(colorGreen);
        } else if (colorMode == colorModeSigned) {
            // Signed mode parses the text itself, so it must be a number: Double.valueOf throws
            // NumberFormatException on other text and NullPointerException on null. "-0.00" parses
            // to -0.0, which compares equal to 0 and gets white2, while NaN fails all three tests
            // and keeps the previous colour.
            double d = Double.valueOf(text);
            if (d < 0) {
                textView.setTextColor(colorGreen);
            } else if (d > 0) {
                textView.setTextColor(colorRed);
            } else if (d == 0) {
                textView.setTextColor(colorWhite2);
            }
        }

        if (format == formatNone) {//不带小数去0,默认
            // Each spelling of negative zero is replaced by "0" before NumberUtil.format is
            // applied with 2 as its second argument.
            if (text.equals("-0.00") || text.equals("-0.0") || text.equals("-0.") || text.equals("-0")) {
                text = "0";
            }
            text = NumberUtil.format(text, 2);
            textView.setText(text);
        } else if (format == formatPlain) {
            textView.setText(text);
        } else if (format == formatDate) {
            // Expects at least eight characters split 4-2-2, e.g. "12345678" becomes "1234-56-78".
            // Characters after the eighth are dropped, and a shorter string throws
            // StringIndexOutOfBoundsException.
            text = text.substring(0, 4) + "-" + text.substring(4, 6) + "-" + text.substring(6, 8);
            textView.setText(text);
        } else if (format == formatTime) {
            // Six digits split 2-2-2 ("093015" to "09:30:15"), and five digits take a one-digit
            // leading part ("93015" to "9:30:15"). Any other length is shown unchanged.
            if (text.length() == 6) {
                text = text.substring(0, 2) + ":" + text.substring(2, 4) + ":" + text.substring(4, 6);
                textView.setText(text);
            } else if (text.length() == 5) {
                text = text.substring(0, 1) + ":" + text.substring(1, 3) + ":" + text.substring(3, 5);
                textView.setText(text);
            } else
                textView.setText(text);
        } else if (format == formatTrimDecimal) {
            // All eight spellings of positive or negative zero collapse to "0" before any other
            // trimming is tried; formatStripZeros starts with the same test.
            if (text.equals("0.00") || text.equals("0.0") || text.equals("0.") || text.equals("0") || text.equals("-0.00")
                    || text.equals("-0.0") || text.equals("-0.") || text.equals("-0")) {
                text = "0";
                textView.setText(text);
            } else if (text.endsWith(".0")) {
                text = text.substring(0, text.indexOf(".") - 2);
                textView.setText(text);
            } else {
                if (text.length() > 2)
                    text = text.substring(0, text.indexOf(".") + 1);
                textView.setText(text);
            }
        } else if (format == formatStripZeros) {
            if (text.equals("0.00") || text.equals("0.0") || text.equals("0.") || text.equals("0") || text.equals("-0.00")
                    || text.equals("-0.0") || text.equals("-0.") || text.equals("-0"))
                text = "0";
            else if (text.endsWith(".0"))
                text = text.substring(text.indexOf(".") - 2, text.length() - 2);
            else
                text = text.substring(text.indexOf(".") + 1);
            textView.setText(text);
        }
    }

    /**
     * Colour-mode codes are compared by value in setFormattedText, and colorModeWhite3 is 6, so
     * the codes are distinct but not contiguous. They are non-final, and the final aliases near
     * the end copy their values once, when the class is initialized, so reassigning a code later
     * does not change its aliases.
     */
    public static int colorModeAmount = 0;

    public static int colorModeWhite2 = 1;

    public static int colorModeWhite3 = 6;

    public static int colorModeRed = 2;

    public static int colorModeGreen = 3;

    public static int colorModeSigned = 4;

    /**
     * Format codes run from 0 to 5 and overlap the colour codes numerically. An int from one set
     * passed in the other parameter is still accepted and selects whichever branch shares its
     * value.
     */
    public static int formatNone = 0;

    public static int formatPlain = 1;

    public static int formatDate = 2;

    public static int formatTime = 3;

    public static int formatTrimDecimal = 4;

    public static int formatStripZeros = 5;

    /**
     * 将全角字符转换成半角字符。
     */
    public static String toHalfWidth(String input) {
        // Works on a copy of the characters. U+3000, the ideographic space, becomes an ASCII
        // space, and each character from U+FF01 to U+FF5E is shifted down by 65248 (0xFEE0) onto
        // U+0021 to U+007E, so full-width 'Ａ' (U+FF21) becomes 'A' (U+0041). Other characters pass
        // through, and null input throws NullPointerException.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        String returnString = new String(c);
        return returnString;
    }

    /**
     * 获取某段时间分钟间隔
     *
     * @param minute1 开始的时间
     * @param minute2 结束时间
     * @param spStyle 时间格式
     */
    public static Long getMinutesBetween(String minute1, String minute2, String spStyle) {
        long hour = 0;
        long minutes = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(spStyle);
        java.util.Date d1;
        try {
            d1 = sdf.parse(minute1);
            java.util.Date d2 = sdf.parse(minute2);

            long diff = d2.getTime() - d1.getTime();// 这样得到的差值是毫秒级别
            long days = diff / (1000 * 60 * 60 * 24);
            // Splits the millisecond difference into whole hours and leftover minutes. Integer
            // division truncates toward zero, so a negative difference gives a negative hour and a
            // negative minute.
            hour = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60) + (24 * days);
            minutes = ((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60) + (24 * days * 60);
            // Negative parts are folded forward by one day, so a reversed pair within a day wraps
            // around. With pattern "HH:mm", "11:45" to "09:30" gives a diff of -135 minutes; hour
            // goes from -2 to 22, then minutes go from -15 to 45 while hour drops to 21, returning
            // 1305, which is 1440 minus 135.
            if (hour < 0) {
                hour = 24 + hour;
            }
            if (minutes < 0) {
                hour = hour - 1;
                minutes = 60 + minutes;
            }
        } catch (ParseException e) {
            // A parse failure on either string leaves hour and minutes at 0, so the method returns
            // 0 rather than throwing.
            e.printStackTrace();
        }
        return hour * 60 + minutes;
    }

    /**
     * 请求日志
     *
     * @param name    活动类名
     * @param context 内容
     * @param mode    模式,901输出info日志,902输出error日志,其余不输出
     */
    public static void log(String name, String context, final int mode) {
        // debugTag is not declared in this class, so it comes through ColorConstants. Logging
        // happens only when it equals the string "true", and calling equals on the literal cannot
        // throw even if debugTag is null.
        if ("true".equals(debugTag)) {
            switch (mode) {
                case 901:
                    Log.i(name, context);
                    break;
                case 902:
                    Log.e(name, context);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 集合数据交换
     */
    public static void swap(final float[] list, final int fromIndex,
                            final int toIndex) {
        final float obj = list[fromIndex];
        list[fromIndex] = list[toIndex];
        list[toIndex] = obj;
    }

    /**
     * object数据交换
     */
    public static void swap(final Object[] list, final int fromIndex,
                            final int toIndex) {
        if (fromIndex == toIndex)
            return;

        final Object obj = list[fromIndex];
        list[fromIndex] = list[toIndex];
        list[toIndex] = obj;
    }

    /**
     * collection判空
     */
    public static boolean isEmpty(List col) {
        // A null list and a list of size 0 both count as empty, so callers need no separate null
        // check.
        return col == null || col.size() == 0;
    }

    /**
     * map判空
     */
    public static boolean isEmpty(Map map) {
        return map == null || map.size() == 0;
    }

    /**
     * 清洗返回消息中的特殊字符
     */
    public static String cleanText(String errorInfo) {
        // replaceAll takes a regular expression, but 【, 】 and ！ carry no regex meaning, so each is
        // replaced literally. Only \n is removed, not \r. Example: "【E1】 done！\n" becomes "[E1]
        // done!".
        String targetStr = errorInfo.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!");
        targetStr = targetStr.replaceAll("\n", "");
        Pattern pattern = Pattern.compile("[『』]");
        Matcher matcher = pattern.matcher(targetStr);
        targetStr = matcher.replaceAll("");

        return targetStr.trim();
    }

    /**
     * Map中是否有STATE值．
     */
    public static boolean hasState(Map Msg) {
        // True only for a non-null, non-empty map whose STATE key is present and maps to a
        // non-null value; a STATE entry holding null counts as absent.
        if (Msg == null || Msg.size() <= 0)
            return false;
        else if (!Msg.containsKey("STATE"))
            return false;
        else if (Msg.get("STATE") == null)
            return false;
        else
            return true;
    }

    /**
     * 格式化时间字符串
     */
    public static String formatTime(String time) {
        // Five-character input gets a one-digit first part ("93015" to "9:30:15") and
        // six-character input a two-digit one. Other lengths, including text that is already
        // formatted, are returned unchanged.
        if (time.length() == 5)
            time = time.substring(0, 1) + ":" + time.substring(1, 3) + ":"
                    + time.substring(3, 5);
        else if (time.length() == 6)
            time = time.substring(0, 2) + ":" + time.substring(2, 4) + ":"
                    + time.substring(4, 6);
        return time;
    }

    /**
     * 业务得到结果后是否业务成功
     */
    public static boolean isSuccess(Map responseData) {
        // hasState runs first, so get("STATE") is non-null by the time toString is called. The
        // value's text is trimmed before the comparison, so an Integer 0 or the string " 0 "
        // counts as success, while "00" does not.
        return  hasState(responseData) && "0".equals(responseData.get("STATE").toString().trim());
    }

    /**
     * 判断回应包中是否有非空的DATAS
     */
    public static boolean hasData(Map responseData) {
        boolean result = false;
        // DATAS counts as present only when its value is non-null and its toString is neither ""
        // nor "[]". An empty string or an empty List therefore fails, but an empty Map, whose text
        // is "{}", passes.
        if (responseData != null && responseData.size() > 0
                && responseData.containsKey("DATAS")) {
            if (null != responseData.get("DATAS")
                    && !"".equals((responseData.get("DATAS")).toString())
                    && !"[]".equals((responseData.get("DATAS")).toString()))
                result = true;
        }
        return result;
    }

    /**
     * 判断Map中是否有非空的MSG字段
     */
    public static boolean hasMsg(Map result) {
        if (result != null && result.size() > 0) {
            // MSG is trimmed before the emptiness test, so a whitespace-only message counts as
            // missing.
            if (result.containsKey("MSG") && result.get("MSG") != null
                    && !"".equals(result.get("MSG").toString().trim())) {
                return true;
            }
        }
        return false;
    }

    // 同一判断的其他调用名
    public static boolean isValidResponse(Map result) {
        return hasState(result);
    }

    public static boolean isResponseValid(Map result) {
        return hasState(result);
    }

    public static boolean isValidResult(Map result) {
        return hasState(result);
    }

    public static boolean isStateSuccess(Map result) {
        return isSuccess(result);
    }

    public static boolean isSuccessResult(Map result) {
        return isSuccess(result);
    }

    public static boolean hasDatas(Map result) {
        return hasData(result);
    }

    public static boolean hasResultData(Map result) {
        return hasData(result);
    }

    public static boolean hasMessage(Map result) {
        return hasMsg(result);
    }

    public static boolean needsHandling(Map result) {
        return hasMsg(result);
    }

    public static boolean needsErrorHandling(Map result) {
        return hasMsg(result);
    }

    public static boolean shouldHandleError(Map result) {
        return hasMsg(result);
    }

    /**
     * needRelogin and needsRelogin give the same answer as hasMsg: any non-blank MSG makes them
     * true, and STATE is not looked at.
     */
    public static boolean needRelogin(Map result) {
        return hasMsg(result);
    }

    public static boolean needsRelogin(Map result) {
        return hasMsg(result);
    }

    public static void logError(String name, String context, int mode) {
        log(name, context, mode);
    }

    public static void writeLog(String name, String context, int mode) {
        log(name, context, mode);
    }

    public static String decodeText(String input) {
        return toHalfWidth(input);
    }

    /**
     * setFormattedText的颜色模式别名：涨/买为红，跌/卖为绿，盈亏按正负，数量价格为金额色，
     * 一般文字为白2，日期时间等次要文字为白3
     */
    public static final int COLOR_RISE = colorModeRed, colorRise = colorModeRed, colorBuy = colorModeRed,
            STYLE_BUY = colorModeRed;

    public static final int COLOR_FALL = colorModeGreen, colorFall = colorModeGreen, colorSell = colorModeGreen,
            STYLE_SELL = colorModeGreen;

    public static final int colorProfit = colorModeSigned, profitFormat = colorModeSigned;

    /**
     * All of these hold colorModeAmount's value 0, which is also formatNone. Passing ALIGN_RIGHT
     * or another of them as the format argument therefore selects the formatNone branch.
     */
    public static final int colorNumber = colorModeAmount, quantityFormat = colorModeAmount,
            buyPriceFormat = colorModeAmount, sellPriceFormat = colorModeAmount, PRICE_STYLE = colorModeAmount,
            colorAccent = colorModeAmount, ALIGN_RIGHT = colorModeAmount, alignRight = colorModeAmount,
            alignEnd = colorModeAmount;

    public static final int COLOR_NORMAL = colorModeWhite2, colorNormal = colorModeWhite2,
            colorDefault = colorModeWhite2, STYLE_NORMAL = colorModeWhite2, textFormat = colorModeWhite2,
            ALIGN_LEFT = colorModeWhite2, ALIGN_CENTER = colorModeWhite2, alignLeft = colorModeWhite2,
            alignCenter = colorModeWhite2;

    /**
     * These hold 6, the value of colorModeWhite3. As a format argument, 6 matches no format code,
     * so setFormattedText would leave the text unset.
     */
    public static final int COLOR_DATE = colorModeWhite3, colorDate = colorModeWhite3,
            colorSecondary = colorModeWhite3, dateFormat = colorModeWhite3, STYLE_TIME = colorModeWhite3;

    /**
     * setFormattedText的格式别名：文字原样，数字按formatNone，日期、时间
     */
    public static final int FORMAT_TEXT = formatPlain, SIZE_LABEL = formatPlain, STYLE_TEXT = formatPlain,
            styleText = formatPlain, sizeText = formatPlain, textSizeLarge = formatPlain, codeStyle = formatPlain;

    public static final int FORMAT_NUMBER = formatNone, SIZE_VALUE = formatNone, sizeNumber = formatNone,
            styleNumber = formatNone, numberStyle = formatNone, STYLE_NUMBER = formatNone,
            textSizeNormal = formatNone;

    public static final int FORMAT_DATE = formatDate;

    public static final int FORMAT_TIME = formatTime, sizeTime = formatTime, timeStyle = formatTime,
            textSizeSmall = formatTime;

    /**
     * 图表和列表的绘制颜色
     */
    public static final int textColor = colorWhite2, colorNeutral = colorWhite2, borderColor = colorGray,
            colorGrey = colorGray, COLOR_GRID = colorGray, COLOR_AXIS_LABEL = colorWhite3,
            COLOR_SERIES_LINE = colorWhite1, COLOR_TIME_LINE = colorWhite1, COLOR_BACKGROUND = colorBlack;
}
