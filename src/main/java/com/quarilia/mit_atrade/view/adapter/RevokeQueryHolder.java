/*
 * Holds the seven text views of one revoke-query row, kept as its tag.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.widget.TextView;

final class RevokeQueryHolder {
	
	TextView agentNo;
	TextView agentTime;
	TextView kindId;
	TextView agentType;
	TextView agentPrice;
	TextView agentNum;
	TextView revokeTime;	
}
