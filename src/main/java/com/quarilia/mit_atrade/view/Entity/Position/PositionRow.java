/*
 * Describes one row added to a position list: its index, its text, the adapter that owns it, and
 * an optional progress bar and label, all held in public fields.
 */
package com.quarilia.mit_atrade.view.Entity.Position;

import android.widget.ProgressBar;

import com.quarilia.mit_atrade.view.adapter.AbstractListAdapter;

/**
 * 添加到列表中的一行数据
 */
public final class PositionRow {

    public int rowIndex;                   // 当前行索引
    public String text;              // 当前行Text

    public AbstractListAdapter view;
    public ProgressBar progressBar;

    public static int TYPE_HEADER = 0;         // Header行类型标示
    public static int TYPE_ITEM = 1;           // Content行类型标示

    /**
     * Content行添加的构造函数
     *
     * @param rowIndex  当前商品的行号
     * @param text    当前的行数据
     * @param view 该行对应的adapter
     */
    public PositionRow(int rowIndex, String text, AbstractListAdapter view) {
        // progressBar and label start null; there is no setter, so code that needs them assigns
        // the public fields directly.
        this.rowIndex = rowIndex;
        this.text = text;
        this.view = view;
        this.progressBar = null;
        this.label = null;
    }

    /** 获取当前行号 **/
    public final int getRowIndex() {
        return rowIndex;
    }

    /** 获取当前行数据 **/
    public final String getText() {
        return text;
    }

    /** 获取行对应的View **/
    public final AbstractListAdapter getView() {
        return view;
    }

    /** 获取对应视图中的进度条 **/
    public final ProgressBar getProgressBar() {
        // Returns null until the progressBar field is assigned.
        return progressBar;
    }

    public String label;

}
