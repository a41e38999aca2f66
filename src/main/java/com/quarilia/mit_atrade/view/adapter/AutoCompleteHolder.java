/*
 * Holds the text and delete icon of one auto-complete row, plus the adapter that created it.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AutoCompleteHolder 
{
	ImageView icon;
	TextView text;
	
	final AutoCompleteAdapter owner;
	
	AutoCompleteHolder(AutoCompleteAdapter adapter) 
	{
		owner = adapter;
	}

}
