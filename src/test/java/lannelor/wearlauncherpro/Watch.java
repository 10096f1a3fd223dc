package lannelor.wearlauncherpro;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part: the watch's installed apps and the launcher intent that opens Navigator.
 */
class Watch {

    /** Installs one launcher app per label, in this order, as package com.example.(label). */
    static void install(String... labels) throws Exception {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String label : labels) {
            String packageName = "com.example." + label.toLowerCase();
            ComponentName component = new ComponentName(packageName, packageName + ".Main");
            ActivityInfo activity = packageManager.addActivityIfNotPresent(component);
            activity.nonLocalizedLabel = label;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addIntentFilterForActivity(component, filter);
        }
    }

    /** Opens Navigator as the launcher intent does, in a fresh process that reads this screen. */
    static Navigator open() {
        ReflectionHelpers.setStaticField(LayoutHelper.class, "displayMetrics", null);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Navigator navigator = Robolectric.buildActivity(Navigator.class, launcher).setup().get();
        shadowOf(navigator.getMainLooper()).idle();
        return navigator;
    }

    /** The page's fragment, after swiping to it so that its view exists. */
    static Fragment page(Navigator navigator, int index) {
        ViewPager pager = (ViewPager) navigator.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        shadowOf(navigator.getMainLooper()).idle();
        return ((PagerAdapter) pager.getAdapter()).getItem(index);
    }
}
