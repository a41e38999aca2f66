/*
 * Does double arithmetic through BigDecimal values built from each operand's String.valueOf text,
 * so the decimal that each double prints as is what gets combined. For example, add2(0.1, 0.2)
 * returns 0.3, while 0.1 + 0.2 in plain doubles is 0.30000000000000004.
 */
package com.quarilia.mit_atrade.util;

import java.math.BigDecimal;

public final class DecimalMath {
    /**
     * @param obj1 参数1
     * @param obj2 参数2
     * @return 返回精确的计算结果   1+2=3
     */
    public static double add2(double obj1,double obj2){
        BigDecimal bd1=new BigDecimal(String.valueOf(obj1));
        BigDecimal bd2=new BigDecimal(String.valueOf(obj2));
        return bd1.add(bd2).doubleValue();

    }

    /**
     * @param obj1 参数1
     * @param obj2 参数2
     * @return  返回精确的计算结果   1-2=-1
     */
    public static double subtract2(double obj1,double obj2){
        BigDecimal bd1=new BigDecimal(String.valueOf(obj1));
        BigDecimal bd2=new BigDecimal(String.valueOf(obj2));
        return bd1.subtract(bd2).doubleValue();
    }

    public static double multiply2(double obj1,double obj2){
        BigDecimal bd1=new BigDecimal(String.valueOf(obj1));
        BigDecimal bd2=new BigDecimal(String.valueOf(obj2));
        return bd1.multiply(bd2).doubleValue();
    }
    public static double divide2(double obj1,double obj2){
        BigDecimal bd1=new BigDecimal(String.valueOf(obj1));
        BigDecimal bd2=new BigDecimal(String.valueOf(obj2));
        // Division keeps 10 decimal places using rounding mode 4, which is ROUND_HALF_UP, and a
        // zero divisor throws ArithmeticException.
        return bd1.divide(bd2,10,4).doubleValue();
    }
}
