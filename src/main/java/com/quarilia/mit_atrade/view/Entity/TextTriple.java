/*
 * Holds three strings, set together by the constructor or one at a time by the setters.
 */
package com.quarilia.mit_atrade.view.Entity;

import java.io.Serializable;

public final class TextTriple implements Serializable {

    private String first;
    private String second;
    private String third;

    public TextTriple() {

    }

    public TextTriple(String first, String second, String third) {

        this.first = first;
        this.second = second;
        this.third = third;
    }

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

    @Override
    public final String toString() {

        // Returns "-" whatever the fields hold, so logging or concatenating a TextTriple shows
        // only "-" and not the stored strings.
        return "-";
    }
}
