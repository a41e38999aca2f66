/*
 * Describes one line of a funds detail list with two strings and three ints, reached through many
 * setter names. Each alias setter writes one of the five fields, so every getter returns whatever
 * the last alias wrote, whichever name it used.
 */
package com.quarilia.mit_atrade.view.Entity;

import java.io.Serializable;

public final class PositionSummary implements Serializable {

    private int total;
    private int quantity;
    private int rank;
    private String label;
    private String note;

    public final int getQuantity() {
        return quantity;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public final int getTotal() {
        return total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final String getLabel() {
        return label;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final int getRank() {
        return rank;
    }

    public final String getNote() {
        return note;
    }

    /**
     * 资金明细行：名称、值，名称样式(quantity)、增减图标(rank)、值颜色(total)的其他调用名
     */
    public final void setName(String value) {
        // setName, setTitle and setLabel all replace label; setValue and setNote both replace
        // note.
        this.label = value;
    }

    public final void setTitle(String value) {
        this.label = value;
    }

    public final void setValue(String value) {
        this.note = value;
    }

    public final void setStyle(int value) {
        // Five setters, from setStyle through setLabelType, write quantity, so getQuantity returns
        // that style or type code. For example, setTitleStyle(2) makes getQuantity() return 2.
        this.quantity = value;
    }

    public final void setType(int value) {
        this.quantity = value;
    }

    public final void setTitleType(int value) {
        this.quantity = value;
    }

    public final void setTitleStyle(int value) {
        this.quantity = value;
    }

    public final void setLabelType(int value) {
        this.quantity = value;
    }

    public final void setSign(int value) {
        // The six setters from setSign through setGroup all write rank, which getRank reads.
        this.rank = value;
    }

    public final void setState(int value) {
        this.rank = value;
    }

    public final void setColorType(int value) {
        this.rank = value;
    }

    public final void setPosition(int value) {
        this.rank = value;
    }

    public final void setTrend(int value) {
        this.rank = value;
    }

    public final void setGroup(int value) {
        this.rank = value;
    }

    public final void setColor(int value) {
        // setColor and the four setters after it write total, as does setTotal, so getTotal
        // returns whichever of these codes was set last.
        this.total = value;
    }

    public final void setLayoutType(int value) {
        this.total = value;
    }

    public final void setValueType(int value) {
        this.total = value;
    }

    public final void setColumnCount(int value) {
        this.total = value;
    }

    public final void setValueStyle(int value) {
        this.total = value;
    }
}
