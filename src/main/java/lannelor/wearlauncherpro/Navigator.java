/*
 * Activity holding a three-page pager: the app launcher, the app-order editor and the swipe-area
 * settings. onCreate measures the screen first, then builds the pages, then starts
 * TouchListenerService and asks it to resize. The order editor's change handler refreshes the
 * launcher page, so a reorder shows there at once.
 */
package lannelor.wearlauncherpro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import java.util.List;
import java.util.Vector;

public class Navigator extends FragmentActivity {

    private PagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs before the layout and fragments are created because the pages size their views
        // from LayoutHelper's screen measurements.
        LayoutHelper.initialize(this);

        setContentView(R.layout.navigator);
        overridePendingTransition(android.R.anim.slide_in_left, 0);

        initializePaging();

        enlistTouchListenerService(this.getApplicationContext());

        // Failures here are swallowed so the activity still opens.
        try {
            TouchListenerService.fixInitialSize();
        } catch (Exception ignored) {}
    }

    private void initializePaging() {

        final Context context = this.getApplicationContext();

        List<Fragment> fragments = new Vector<Fragment>();

        final LauncherFragment launcherFragment = (LauncherFragment) Fragment.instantiate(context, LauncherFragment.class.getName());

        fragments.add(launcherFragment);

        Preferences_AppSequence_Fragment sequenceFragment = (Preferences_AppSequence_Fragment) Fragment.instantiate(context, Preferences_AppSequence_Fragment.class.getName());

        sequenceFragment.setOnSequenceChangedHandler(new OnSequenceChangedHandler() {

            @Override
            public void onSequenceChanged() {
                launcherFragment.notifyDataSetChanged();
            }
        });

        fragments.add(sequenceFragment);

        fragments.add(Fragment.instantiate(context, Preferences_SwipeSize_Fragment.class.getName()));

        // Page order follows the list: launcher first, then the order editor, then the swipe
        // settings.
        this.pagerAdapter = new PagerAdapter(this.getSupportFragmentManager(), fragments);

        ViewPager pager = (ViewPager)super.findViewById(R.id.viewPager);

        pager.setAdapter(this.pagerAdapter);
    }

    private void enlistTouchListenerService(Context context) {
        Intent intent = new Intent(context, TouchListenerService.class);
        context.startService(intent);
    }
}
