/*
 * Caches three TextViews for a row showing three text fields.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.widget.TextView;

/**
 * 三项文本框的视图holder，用来缓存视图
 */
final class ThreeTextHolder 
{
	TextView first;
	TextView second;
	TextView third;
}
