package com.quarilia.mit_atrade.view.adapter3;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views cached once per inflated row and kept as the view tag by OtcRevokeAdapter.
 */
final class OtcRevokeHolder
{
	TextView wareName;
	TextView wareId;
	TextView orderTime;
	TextView transType;
	TextView buildFlat;
	TextView dealNum;
	TextView dealPrice;
	TextView holdLoss;
	TextView nowPrice;
	TextView orderNo;
	TextView stopLossPrice;
	TextView buildDate;
	TextView freezeTradeBail;
	TextView stopGainPrice;
	TextView freezeTradeComm;
	TextView buildNo;
	LinearLayout selectLayout;
	CheckBox selectBox;
}
