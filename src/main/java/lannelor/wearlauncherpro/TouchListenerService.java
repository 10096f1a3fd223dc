/*
 * Keeps a thin, non-focusable overlay view on screen while the service runs and re-places it
 * whenever a preference changes. onCreate adds the view and onDestroy removes it. The window
 * manager, layout parameters, view and context are static, so fixInitialSize can re-apply the
 * stored size from outside, but only after onCreate has run.
 */
package lannelor.wearlauncherpro;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class TouchListenerService extends Service {

	private static WindowManager windowManager;
	private static WindowManager.LayoutParams params;
	public static HUDView mView;
	private static Boolean initialSizeSet = false;
	SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;
	private static Context context;

	public TouchListenerService() {
	}

	public void onCreate(){
		super.onCreate();

		context = getApplicationContext();

		//prefs
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);

		//swipe
		params = new WindowManager.LayoutParams(settings.getInt(PreferenceKeys.SwipeAreaWidth, 30),1,WindowManager.LayoutParams.TYPE_SYSTEM_ALERT ,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSPARENT);

		// The overlay starts SwipeAreaWidth pixels wide (30 if unset) and 1 pixel high, and
		// HUDView.setYsize gets the stored SwipeAreaY (0 if unset) together with those parameters.
		HUDView.setYsize(settings.getInt(PreferenceKeys.SwipeAreaY, 0), params);

		//swipe
		mView = new HUDView(this);
		windowManager.addView(mView, params);

		//swipe
		mView.setLocationFromSettings(PreferenceKeys.SwipeAreaWidth, params, settings, windowManager, false);

		preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
				// Every preference change reaches this call with its own key, not only the swipe
				// keys, and passes true where creation and fixInitialSize pass false.
				mView.setLocationFromSettings(key, params, settings, windowManager, true);
			}
		};
		settings.registerOnSharedPreferenceChangeListener(preferenceChangeListener);

	}

	@Override
	public void onDestroy() {
		// Unregistering first keeps the listener from calling into mView after it is set to null.
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
		windowManager.removeView(mView);
		mView = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Runs at most once: it does nothing while mView is null, and initialSizeSet is never cleared,
	 * so a later service instance will not repeat it.
	 */
	public static void fixInitialSize() {
		if (!initialSizeSet && mView!=null) {
			final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
			mView.setLocationFromSettings(PreferenceKeys.SwipeAreaWidth, params, settings, windowManager, false);
			initialSizeSet = true;
		}
	}
}
