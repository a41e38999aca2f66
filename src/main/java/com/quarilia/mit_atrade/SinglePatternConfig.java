/*
 * Reads single-pattern settings from string resources through the ATradeApp instance, which must
 * already be created.
 */
package com.quarilia.mit_atrade;

import android.content.Context;

import com.quarilia.mit_atrade.E158.R;

/**
 * 从资源配置中读取是否为单一模式及模式类型 . <br>
 */
public final class  SinglePatternConfig {

	public static Boolean isSinglePattern(){
		Context context= ATradeApp.getInstance();
		String singlepattern = context.getString(R.string.singlepattern);
		// Only "true", "TRUE" and "True" count as on. Any other spelling returns false.
		if("true".equals(singlepattern) || "TRUE".equals(singlepattern) || "True".equals(singlepattern)){
			return true;
		}
		return false;
	}

	public static int getPatternType(){
		Context context= ATradeApp.getInstance();
		String strpatternType = context.getString(R.string.patterntype);
		// Integer.valueOf throws NumberFormatException if the resource is not a whole number.
		int patternType= Integer.valueOf(strpatternType);
		return patternType;
	}
}
