/*
 * An overlay view that opens the Navigator activity when touched and takes its size and position
 * from the swipe-area preferences. setLocationFromSettings turns the stored width and Y offset
 * into window layout params through setYsize. It can flash the area green through
 * VisualizeSettingUpdate, which arms onDraw to keep repainting until a deadline. Touch handling
 * uses the static lastLaunched time to throttle launches and vibration.
 */
package lannelor.wearlauncherpro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

class HUDView extends ViewGroup {

    private Boolean draw=false;
    private long drawUntilMS=0;
    /**
     * Shared by all instances and set when the class loads, so a move in the first half second
     * after that launches nothing.
     */
    static long lastLaunched = System.currentTimeMillis();

    public HUDView(Context c){
        super(c);
    }

    public void VisualizeSettingUpdate(int forMs){
        // A ViewGroup skips onDraw unless this flag is cleared, and onDraw sets it again when a
        // flash ends.
        this.setWillNotDraw(false);
        this.drawUntilMS = System.currentTimeMillis() + forMs;
        this.draw = true;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if(this.draw){
            long stamp = System.currentTimeMillis();
            long drawForAnotherMs = this.drawUntilMS  - stamp;

            // The last 500 ms fade out with alpha equal to half the time left, e.g. 300 ms left
            // gives alpha 150, reaching 0 at the deadline; before that the colour is opaque.
            if(drawForAnotherMs >= 0 && drawForAnotherMs <= 500){
                canvas.drawColor(Color.argb((int)drawForAnotherMs /2,35,167,0));
            }
            else{
                if(stamp < this.drawUntilMS){
                    canvas.drawColor(Color.argb(255,35,167,0));
                }else{
                    this.draw = false;
                    this.setWillNotDraw(true);
                }
            }
            // Requesting another frame keeps the animation going; once draw is cleared, the next
            // pass paints nothing.
            this.invalidate();
        }

        super.onDraw(canvas);
    }

    public void setLocationFromSettings(String key, WindowManager.LayoutParams params, SharedPreferences preferences, WindowManager wm, Boolean visualize) {
        if(key.equals(PreferenceKeys.SwipeAreaWidth) || key.equals(PreferenceKeys.SwipeAreaY)) {

            // calculate screen location
            int referenceY = preferences.getInt(PreferenceKeys.SwipeAreaY, 0);
            HUDView.setYsize(referenceY, params);
            params.width = preferences.getInt(PreferenceKeys.SwipeAreaWidth, 30);

            // apply to window measurements
            wm.updateViewLayout(this, params);

            if(visualize){
                VisualizeSettingUpdate(1000);
            }
        }
    }

    public static void setYsize(int referenceY, WindowManager.LayoutParams params) {
        // Negative offsets anchor the window at the top and trim its height, e.g. screen 320 and Y
        // -40 give 280 px from the top; 0 to 9 use the full height; 10 or more anchor it at the
        // bottom, so Y 40 also gives 280 px.
        if (referenceY < 0) {
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.height = LayoutHelper.screenHeight + referenceY;
        }else {
            if (referenceY > -10 && referenceY < 10) {
                params.gravity = Gravity.LEFT;
                params.height = LayoutHelper.screenHeight;
            } else {
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                params.height = LayoutHelper.screenHeight - referenceY;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) { }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(event.getAction() == MotionEvent.ACTION_MOVE){
            // Moves less than 500 ms after the last launch are ignored, and vibration needs a full
            // second, so a continuing swipe relaunches without vibrating.
            if(lastLaunched + 500 < System.currentTimeMillis()){
                if(lastLaunched + 1000 < System.currentTimeMillis()){
                    Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(35);
                }
                lastLaunched = System.currentTimeMillis();

                Intent i = new Intent(getContext(), Navigator.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(i);
            }
        }

        return false;
    }
}
