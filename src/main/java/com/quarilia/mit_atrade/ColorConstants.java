/*
 * Resource color ints and a debug string shared by any class that implements this interface, such
 * as BaseService and ChartFactory. The fields are filled when the interface is first initialized,
 * by calls through ATradeApp.getInstance. They therefore must not be read before
 * ATradeApp.onCreate has stored the instance, and they keep their first values afterwards.
 */
package com.quarilia.mit_atrade;

import com.quarilia.mit_atrade.E158.R;

/**
 * 通用颜色常量 . <br>
 * 
 */
public interface ColorConstants {

	/** 红色 */
	int colorRed = ATradeApp.getInstance().getResources().getColor(R.color.red);

	/** 绿色 */
	int colorGreen = ATradeApp.getInstance().getResources().getColor(R.color.green);

	/** 灰色 */
	int colorGray = ATradeApp.getInstance().getResources().getColor(R.color.gray);

	/** 白色2 */
	int colorWhite2 = ATradeApp.getInstance().getResources().getColor(R.color.white_2);

	/**
	 * ChartFactory uses this color for its main series lines and, for tab type "3", for the
	 * timeline axes.
	 */
	int colorAmount = ATradeApp.getInstance().getResources().getColor(R.color.amount);

	/** 白色3 */
	int colorWhite3 = ATradeApp.getInstance().getResources().getColor(R.color.white_3);

	/** 白色4 */
	int colorWhite4 = ATradeApp.getInstance().getResources().getColor(R.color.white_4);

	/** 白色5 */
	int colorWhite5 = ATradeApp.getInstance().getResources().getColor(R.color.white_5);

	/** 白色1 */
	int colorWhite1 = ATradeApp.getInstance().getResources().getColor(R.color.white_1);

	/** 黑色 */
	int colorBlack = ATradeApp.getInstance().getResources().getColor(R.color.black);

	/** 调试内容 */
	String debugTag = ATradeApp.getInstance().getApplicationContext().getResources().getString(R.string.Debug);

}
