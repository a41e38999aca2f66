/*
 * Caches the id, title, time and content views of one push message row.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.widget.TextView;

final class PushMessageHolder {
    TextView msgId;
    TextView title;
    TextView time;
    TextView content;
}
