/*
 * Exposes three styleable attribute arrays from the E158 resource class under shared names. Widget
 * code can read its XML attributes without referring to that class.
 */
package com.quarilia.mit_atrade;

import com.quarilia.mit_atrade.E158.R;

/**
 * 自定义控件的属性数组（res/values/widgets.xml）。
 */
public final class StyleRes {
	public static final int[] wigPriceListView = R.styleable.WigPriceListView;
	public static final int[] styleable = R.styleable.WigOTCPriceListView;
	public static final int[] flipImageViewAttrs = R.styleable.WigFlipImageView;
}
