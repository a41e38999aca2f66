package com.quarilia.mit_atrade.view.widget;

//滚动方向。
enum ScrollDirection {
    /**
     * Mirrors PullDirection value for value; the two types do not convert into each other.
     */
    TOP,//顶部。
    BOTTOM,//底部。
    NONE//无。
}
