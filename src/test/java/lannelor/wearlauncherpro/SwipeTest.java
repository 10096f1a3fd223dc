/*
 * Covers the swipe strip and its settings. The settings page buttons step the strip's width and
 * vertical offset in preferences within bounds, and the columns spinner saves launcherStyle. The
 * overlay HUDView resizes live and flashes green, then fades, after each change. A move on the
 * strip opens Navigator and vibrates, throttled through HUDView.lastLaunched. The static size
 * helpers keep fixed height and width rules. ColorCanvas records the colour onDraw paints, so
 * drawing can be checked without pixels.
 */
package lannelor.wearlauncherpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h290dp-round")
public class SwipeTest {

    /** Keeps the last colour the strip painted. */
    private static class ColorCanvas extends Canvas {
        /**
         * Stays null until drawColor is called, so null after onDraw means nothing was painted.
         */
        Integer color;

        @Override
        public void drawColor(int color) {
            this.color = color;
        }
    }

    private static void press(View page, int button, int times) {
        for (int i = 0; i < times; i++) {
            // performClick runs the click listener at once, so the preference is written when the
            // loop ends.
            page.findViewById(button).performClick();
        }
    }

    private static ServiceController<TouchListenerService> startStrip(Navigator navigator) {
        Intent service = shadowOf(navigator.getApplication()).getNextStartedService();
        return Robolectric.buildService(TouchListenerService.class, service).create();
    }

    @Test
    public void buttonsStepWidthAndPositionWithinBoundsAndSpinnerSavesTheColumns() {
        Navigator navigator = Watch.open();
        View page = Watch.page(navigator, 2).getView();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(navigator);

        press(page, R.id.pixelWidthDecrement, 4);
        assertEquals(15, preferences.getInt(PreferenceKeys.SwipeAreaWidth, 0));
        // Thirty increments from 15 end at 150, so the buttons hold the width at 150 or below.
        press(page, R.id.pixelWidthIncrement, 30);
        assertEquals(150, preferences.getInt(PreferenceKeys.SwipeAreaWidth, 0));
        // 290 px high: Y stays within -231..231, with one step of 10 past it
        press(page, R.id.pixelUp, 30);
        assertEquals(-240, preferences.getInt(PreferenceKeys.SwipeAreaY, 0));
        press(page, R.id.pixelDown, 60);
        assertEquals(240, preferences.getInt(PreferenceKeys.SwipeAreaY, 0));

        Spinner columns = (Spinner) page.findViewById(R.id.displayStyleSpinner);
        assertEquals("3 Columns", columns.getSelectedItem());
        // Index 0 is the two-column entry. The spinner reports the selection later on the main
        // thread, hence the idle before the preference is read.
        columns.setSelection(0);
        shadowOf(navigator.getMainLooper()).idle();
        assertEquals(2, preferences.getInt("launcherStyle", 3));
        // A new navigator reads launcherStyle 2: two columns and 45 px of top padding, where the
        // two-column handler's top curve starts.
        LauncherFragment launcher = (LauncherFragment) Watch.page(Watch.open(), 0);
        assertEquals(2, launcher.grid.getNumColumns());
        assertEquals(45, launcher.grid.getPaddingTop());
        assertTrue(launcher.viewHandler instanceof TwoColumnFallbackLauncherViewHandler);
    }

    @Test
    public void stripFollowsTheSettingsWithAGreenFlashUntilTheServiceStops() throws Exception {
        Navigator navigator = Watch.open();
        ServiceController<TouchListenerService> service = startStrip(navigator);
        // The static field holds the strip that the service's create set up.
        HUDView strip = TouchListenerService.mView;

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) strip.getLayoutParams();
        assertTrue(strip.isAttachedToWindow());
        // A Y offset of 0 gives the full screen height with plain LEFT gravity.
        assertEquals(30, params.width);
        assertEquals(290, params.height);
        assertEquals(Gravity.LEFT, params.gravity);

        View page = Watch.page(navigator, 2).getView();
        press(page, R.id.pixelWidthIncrement, 1);
        // One step down sets Y to 10. As stripHeightAndWidthRules shows, that anchors the strip to
        // the bottom and makes it 290 - 10 = 280 high.
        press(page, R.id.pixelDown, 1);
        params = (WindowManager.LayoutParams) strip.getLayoutParams();
        assertEquals(35, params.width);
        assertEquals(280, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, params.gravity);

        // A settings change turns drawing back on to show the flash.
        assertFalse(strip.willNotDraw());
        ColorCanvas canvas = new ColorCanvas();
        strip.onDraw(canvas);
        assertEquals(Color.argb(255, 35, 167, 0), (int) canvas.color);
        // Real sleeps are used, so the flash is checked about 0.6 s in, still partly faded, and
        // about 1.1 s in, when nothing is painted and drawing is off again.
        Thread.sleep(600);
        strip.onDraw(canvas);
        int alpha = Color.alpha(canvas.color);
        assertTrue(alpha > 0 && alpha < 255);
        Thread.sleep(500);
        canvas.color = null;
        strip.onDraw(canvas);
        assertNull(canvas.color);
        assertTrue(strip.willNotDraw());

        service.destroy();
        // Idling lets the removal run; once detached, a later change no longer turns drawing on.
        shadowOf(navigator.getMainLooper()).idle();
        assertFalse(strip.isAttachedToWindow());
        press(page, R.id.pixelWidthIncrement, 1);
        assertTrue(strip.willNotDraw());
    }

    @Test
    public void moveOnTheStripOpensTheLauncherAtMostEvery500ms() {
        Navigator navigator = Watch.open();
        startStrip(navigator);
        HUDView strip = TouchListenerService.mView;
        Vibrator vibrator = (Vibrator) navigator.getSystemService(Context.VIBRATOR_SERVICE);
        // A move at x 5, y 100 lies inside the 30 px strip.
        MotionEvent move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 100, 0);

        // lastLaunched is static, so it is reset to make the first move pass the throttle whatever
        // ran before.
        HUDView.lastLaunched = 0;
        strip.dispatchTouchEvent(move);
        Intent launched = shadowOf(navigator.getApplication()).getNextStartedActivity();
        assertEquals(Navigator.class.getName(), launched.getComponent().getClassName());
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(shadowOf(vibrator).isVibrating());

        // A second move right away falls inside the 500 ms window and starts nothing.
        strip.dispatchTouchEvent(move);
        assertNull(shadowOf(navigator.getApplication()).getNextStartedActivity());

        shadowOf(navigator.getMainLooper()).idleFor(Duration.ofMillis(100));
        // idleFor moves only the looper's clock, not System.currentTimeMillis, so lastLaunched is
        // moved 700 ms back to get past the 500 ms window.
        HUDView.lastLaunched = System.currentTimeMillis() - 700;
        strip.dispatchTouchEvent(move);
        assertEquals(Navigator.class.getName(), shadowOf(navigator.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void stripHeightAndWidthRules() {
        Watch.open();
        // Watch.open has to run first so that LayoutHelper has read this screen's height.
        int screenHeight = LayoutHelper.screenHeight;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // A negative Y anchors the strip to the top and shortens it: 290 - 40 = 250.
        HUDView.setYsize(-40, params);
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
        assertEquals(screenHeight - 40, params.height);
        // 9 is still treated as centred, with the full height; from 10 on, the strip anchors to
        // the bottom.
        HUDView.setYsize(9, params);
        assertEquals(Gravity.LEFT, params.gravity);
        assertEquals(screenHeight, params.height);
        HUDView.setYsize(10, params);
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, params.gravity);
        assertEquals(screenHeight - 10, params.height);

        // 320 px wide
        assertEquals(32, LayoutHelper.getWidth(10, 40));
        assertEquals(50, LayoutHelper.getWidth(20, 50));
        assertEquals(0, LayoutHelper.getWidth(0));
    }
}
