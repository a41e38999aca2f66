/*
 * Holds an integer value together with a boolean flag, defaulting to -1 and false.
 */
package com.quarilia.mit_atrade.view.widget;

public final class ScrollPosition {
    /**
     * Public and not final, so changing it affects instances created afterwards and later
     * copyFrom(null) calls.
     */
    public static int defaultValue = -1;//默认值

    private int value= defaultValue;
    private boolean flag;

    public ScrollPosition() {
        setValueAndFlag(defaultValue, false);
    }

    public ScrollPosition(int v, boolean f) {
        setValueAndFlag(v, f);
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValueAndFlag(int value, boolean flag) {
        this.flag = flag;
        this.value = value;
    }

    //复制另一对象的值，为空时恢复默认值并置标志
    public final void copyFrom(ScrollPosition pos) {
        if (pos == null) {
            // Here the flag becomes true, while the no-argument constructor leaves it false.
            setValueAndFlag(defaultValue, true);
        } else {
            setValueAndFlag(pos.value, pos.flag);
        }
    }

    public final boolean isFlag() {
        return this.flag;
    }
}
