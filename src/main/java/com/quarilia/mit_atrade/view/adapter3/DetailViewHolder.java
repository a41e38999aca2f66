package com.quarilia.mit_atrade.view.adapter3;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views cached once per inflated row and kept as the view tag by OwnPositionDetailAdapter.
 */
class DetailViewHolder
{
	TextView wareName;
	TextView wareId;
	TextView buildDate;
	TextView transType;
	TextView holdPrice;
	TextView holdNum;
	TextView countPrice;
	TextView lossPrice;
	TextView orderNo;
	TextView flatNum;
	TextView stopLossPrice;
	TextView stopGainPrice;
	TextView totalGainPrice;
	TextView tradeBail;
	TextView buildNo;
	TextView timeBuild;
	LinearLayout itemLayout;
}
