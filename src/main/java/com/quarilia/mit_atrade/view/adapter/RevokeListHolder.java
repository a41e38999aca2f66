/*
 * Holds the widgets of one revoke-list row, found once at inflation and stored as its tag.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class RevokeListHolder {
	TextView agentNo;
	TextView agentTime;
	TextView kindId;
	TextView agentState;
	TextView agentPrice;
	TextView agentNum;
	TextView assureFunds;
	CheckBox checkBox;
}
