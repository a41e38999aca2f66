/*
 * Lets a pull control ask whether pulling up or down is currently allowed.
 */
package com.quarilia.mit_atrade.view.widget;

//判断能否上拉、下拉的回调。
public abstract interface PullCallback {
    boolean canPullUp();//能否上拉
    boolean canPullDown();//能否下拉
}
