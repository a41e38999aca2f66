/*
 * The list calls onItemClick; a click that no override catches falls through the chain and ends in
 * the empty onItemAction.
 */
package com.quarilia.mit_atrade.BLL.SlideExpandable;

import android.view.View;

/**
 * 展开行中动作按钮的点击：view 为被点的按钮，position 为数据行号。
 * 各界面用不同的名字实现，未实现的名字依次转给下一个名字。
 */
public interface OnSlideItemClickListener {

	default void onItemClick(View view, int position) { onItemOpen(view, position); }

	default void onItemOpen(View view, int position) { onItemAction(view, position); }

	default void onItemAction(View view, int position) { }
}
