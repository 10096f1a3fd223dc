/*
 * Checks the reorder page, page 1, on a round 320x290 screen. Its up and down buttons hide at the
 * ends of the list, and each click swaps an app with its neighbour and saves the order to default
 * SharedPreferences under package name plus label plus "_sortValue". The launcher grid follows the
 * new order, both in the open navigator and in a freshly opened one. The rows and grid helpers
 * read labels from the laid-out child views.
 */
package lannelor.wearlauncherpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h290dp-round")
public class AppOrderTest {

    private static List<String> rows(ListView list) {
        // Runs work queued on the main thread first, so the children show the latest order before
        // they are read.
        shadowOf(list.getContext().getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        // Reads laid-out children, not adapter items, so it reports what is on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.sortItemText)).getText().toString());
        }
        return rows;
    }

    private static List<String> grid(Navigator navigator) {
        shadowOf(navigator.getMainLooper()).idle();
        LauncherFragment launcher = (LauncherFragment) Watch.page(navigator, 0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < launcher.grid.getChildCount(); i++) {
            labels.add(((TextView) launcher.grid.getChildAt(i).findViewById(R.id.grid_item_text)).getText().toString());
        }
        return labels;
    }

    @Test
    public void upAndDownMoveAnAppOnePlaceAndSaveTheOrder() throws Exception {
        Watch.install("Mail", "Maps", "Music", "Weather");
        Navigator navigator = Watch.open();
        ListView list = (ListView) Watch.page(navigator, 1).getView().findViewById(R.id.appSequenceList);

        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.sortUpButton).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.sortDownButton).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(3).findViewById(R.id.sortDownButton).getVisibility());

        // Row 1 is Maps, so moving it up swaps it with Mail; the saved values are the new indexes,
        // and the default 999 makes a missing key fail.
        list.getChildAt(1).findViewById(R.id.sortUpButton).performClick();
        assertEquals(List.of("Maps", "Mail", "Music", "Weather"), rows(list));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals(0, preferences.getInt("com.example.mapsMaps_sortValue", 999));
        assertEquals(3, preferences.getInt("com.example.weatherWeather_sortValue", 999));

        // Row 2 is now Music, so moving it down swaps it with Weather.
        list.getChildAt(2).findViewById(R.id.sortDownButton).performClick();
        assertEquals(List.of("Maps", "Mail", "Weather", "Music"), rows(list));
        assertEquals(List.of("Maps", "Mail", "Weather", "Music"), grid(navigator));
        // Watch.open builds a new Navigator with cleared display metrics, so the order here can
        // only come from the saved preferences.
        assertEquals(List.of("Maps", "Mail", "Weather", "Music"), grid(Watch.open()));
    }
}
