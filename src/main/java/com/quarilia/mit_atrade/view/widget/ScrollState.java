/*
 * The same value-and-flag holder as ScrollPosition, passed to OnStateChangedListener.
 */
package com.quarilia.mit_atrade.view.widget;

public final class ScrollState
{

    /**
     * Public and mutable, so later changes alter the default of new instances and of
     * copyFrom(null).
     */
    public static int defaultValue = -1;
    private int value;
    private boolean flag;

    public ScrollState()
    {
        value = defaultValue;
        setValueAndFlag(defaultValue, false);
    }

    public ScrollState(int i, boolean flag1)
    {
        value = defaultValue;
        setValueAndFlag(i, flag1);
    }

    public final int getValue()
    {
        return value;
    }

    public final void setValueAndFlag(int i, boolean flag1)
    {
        flag = flag1;
        value = i;
    }

    public final void copyFrom(ScrollState scrollState)
    {
        // A null source resets value to defaultValue but sets the flag true, unlike the
        // no-argument constructor, which leaves it false.
        if(scrollState == null)
            setValueAndFlag(defaultValue, true);
        else
            setValueAndFlag(scrollState.value, scrollState.flag);
    }

    public final boolean isFlag()
    {
        return flag;
    }
}
