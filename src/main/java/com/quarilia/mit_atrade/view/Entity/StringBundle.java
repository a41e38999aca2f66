/*
 * Stores five strings for one funds flow row. They are filled either through the positional
 * setters or through the named setters below, which write the same fields.
 */
package com.quarilia.mit_atrade.view.Entity;

import java.io.Serializable;

public final class StringBundle implements Serializable {

    private String fifth;
    private String fourth;
    private String third;
    private String second;
    private String first;

    public final String getFirst() {

        return first;
    }

    public final void setFirst(String first) {

        this.first = first;
    }

    public final String getSecond() {

        return second;
    }

    public final void setSecond(String second) {

        this.second = second;
    }

    public final String getThird() {

        return third;
    }

    public final void setThird(String third) {

        this.third = third;
    }

    public final String getFourth() {

        return fourth;
    }

    public final void setFourth(String fourth) {

        this.fourth = fourth;
    }

    /**
     * Each named setter maps to a getter by position: the flow id to getFirst, trade time to
     * getSecond, type to getThird, amount to getFourth and state to getFifth.
     */
    public final String getFifth() {

        return this.fifth;
    }

    public final void setFifth(String fifth) {

        this.fifth = fifth;
    }

    /** 资金流水号 */
    public final void setWaterId(String value) {

        this.first = value;
    }

    /**
     * Same field as setWaterId, so getFirst returns whichever of the two ran last.
     */
    public final void setFlowId(String value) {

        this.first = value;
    }

    /** 交易时间 */
    public final void setTradeTime(String value) {

        this.second = value;
    }

    /** 转入/转出 */
    public final void setTradeType(String value) {

        this.third = value;
    }

    /** 金额 */
    public final void setChangeMoney(String value) {

        this.fourth = value;
    }

    /** 流水状态 */
    public final void setState(String value) {

        this.fifth = value;
    }

    /**
     * Same field as setState; both write fifth, which getFifth reads.
     */
    public final void setFlowState(String value) {

        this.fifth = value;
    }
}
