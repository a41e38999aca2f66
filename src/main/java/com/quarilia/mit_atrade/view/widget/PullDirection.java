package com.quarilia.mit_atrade.view.widget;

//拉动方向。
enum PullDirection {
    /**
     * Mirrors ScrollDirection value for value; the two types do not convert into each other.
     */
    TOP,//顶部。
    BOTTOM,//底部。
    NONE//无。
}
