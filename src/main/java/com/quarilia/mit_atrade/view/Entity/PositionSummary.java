package com.quarilia.mit_atrade.view.Entity;

import java.io.Serializable;

/**
 * Three int counts default to 0 and two strings default to null until set. There is no
 * serialVersionUID, so changing the fields breaks reading previously serialized copies.
 */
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
}
