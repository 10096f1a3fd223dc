/*
 * Caches the default display's pixel size in static fields and turns percentages of the screen
 * width into pixels. initialize must run before the getters; until then all sizes are 0. Only the
 * first call measures, and later calls keep the cached values.
 */
package lannelor.wearlauncherpro;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class LayoutHelper {
    private static DisplayMetrics displayMetrics;
    private static double screenHeightAsDouble;
    private static double screenWidthAsDouble;

    public static int screenWidth = 0;
    public static int screenHeight = 0;


    public static void initialize(Context context){
        if(displayMetrics == null){
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);

            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;

            screenWidthAsDouble = LayoutHelper.screenWidth;
            screenHeightAsDouble = LayoutHelper.screenHeight;
        }
    }

    public static int getWidth(int widthInPercent){
        return (int)calculatePercent(widthInPercent, screenWidthAsDouble);
    }

    /**
     * Caps the percentage result. On a 320-pixel-wide screen, 20 percent gives 64, which is capped
     * to a maximum of 50.
     */
    public static int getWidth(int widthInPercent, int maximumResultInPx){
        int calculated = (int)calculatePercent(widthInPercent, screenWidthAsDouble);

        if(calculated <= maximumResultInPx){
            return calculated;
        }
        else{
            return maximumResultInPx;
        }
    }

    public static double calculatePercent(double percent, double ofNumber){

        // Zero or negative percentages give 0. Otherwise, for example, 10 percent of 320 gives
        // 32.0.
        if(percent <= 0) { return 0; }

        return ofNumber / 100.0 * percent;
    }
}
