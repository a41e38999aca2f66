package com.quarilia.mit_atrade.view.adapter3;

import android.widget.TextView;

/**
 * Views cached once per inflated row and kept as the view tag by OwnPositionSimpleAdapter: the
 * detail row's views, with buildPrice where the detail row has holdPrice.
 */
final class SimpleViewHolder extends DetailViewHolder
{
	TextView buildPrice;
}
