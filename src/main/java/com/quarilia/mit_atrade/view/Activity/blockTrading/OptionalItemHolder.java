/*
 * Groups a TextView and a CheckBox as public fields for one item, tied to the edit activity that
 * created it.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.widget.CheckBox;
import android.widget.TextView;

final class OptionalItemHolder {

    // TextView -- 展示用
    public TextView textView;

    // 选择框
    public CheckBox checkBox;

    final ActiyEditOptional owner;

    OptionalItemHolder(ActiyEditOptional owner) {
        this.owner = owner;
    }
}
