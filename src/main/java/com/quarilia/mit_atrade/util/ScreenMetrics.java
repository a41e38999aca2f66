/*
 * Records display size and density on construction and publishes the newest instance through
 * getInstance, which returns null until the constructor has run once. scale converts sizes with
 * the stored density, and dpToPx does the same from any Context's current metrics.
 */
package com.quarilia.mit_atrade.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.quarilia.mit_atrade.ATradeApp;

public final class ScreenMetrics {
    private Context context;
    private static ScreenMetrics instance;
    private int width;
    private int height;

    private float density;

    public ScreenMetrics(WindowManager windowManager, final Context mContext) {
        instance = this;
        Display mDisplay = windowManager.getDefaultDisplay();
        context = mContext;
        // In both orientations, width holds the side that is horizontal in landscape; in portrait
        // the display's height and width are swapped.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = mDisplay.getWidth();
            height = mDisplay.getHeight();
        }
        else {
            width = mDisplay.getHeight();
            height = mDisplay.getWidth();
            //获取手机屏幕的宽度,只有在为0的时候才会赋值
            if(ATradeApp.screenWidth == 0){
                // Only portrait construction sets the shared screen width, and only while it is
                // still 0.
                ATradeApp.screenWidth = mDisplay.getWidth();
            }
        }

        Log.e("UtilDisplayWH", "屏幕高度=================>" + width);
        Log.e("UtilDisplayWH", "屏幕宽度=================>" + height);

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static ScreenMetrics getInstance() {
        return instance;
    }

    public int scale(final int u) {
        // Values up to 800 are multiplied by density and rounded, e.g. 50 at density 2.0 gives
        // 100. Larger values return 100 regardless of density.
        if(u <= 800)
            return Math.round(u * density);
        else
            return 100;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
