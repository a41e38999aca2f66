/*
 * Per-row cache of the five TextViews that DistriAdapter fills.
 */
package com.quarilia.mit_atrade.view.adapter2;

import android.widget.TextView;

final class DistriHolder
{
	TextView date;
	TextView code;
	TextView name;
	TextView num;
	TextView matchNo;
}
