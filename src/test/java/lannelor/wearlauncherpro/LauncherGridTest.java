/*
 * Opens Navigator through Watch and checks the launcher grid. The tests cover the three pages and
 * the overlay service start, the app order, and the choice of round or rectangular layout with its
 * column count, top padding and handler class. They also check that a tap launches the app and
 * closes the navigator, and that round-screen items get padding by their place on screen. The app
 * order is saved sort values first, then the package manager's order for the rest.
 */
package lannelor.wearlauncherpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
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
public class LauncherGridTest {

    private static List<String> labels(GridView grid) {
        List<String> labels = new ArrayList<>();
        // Uses the adapter's count and items, so it lists every app, including any that are not
        // laid out.
        for (int i = 0; i < grid.getCount(); i++) {
            labels.add(((DisplayableApplication) grid.getItemAtPosition(i)).getName());
        }
        return labels;
    }

    private static LauncherFragment launcher() {
        // Each call builds a new Navigator, so preferences written before the call are read when
        // it starts.
        return (LauncherFragment) Watch.page(Watch.open(), 0);
    }

    @Test
    public void navigatorOpensThreePagesAndStartsTheOverlay() {
        Navigator navigator = Watch.open();

        assertTrue(Watch.page(navigator, 0) instanceof LauncherFragment);
        assertTrue(Watch.page(navigator, 1) instanceof Preferences_AppSequence_Fragment);
        assertTrue(Watch.page(navigator, 2) instanceof Preferences_SwipeSize_Fragment);
        // Only the intent is checked here; the service itself is not created.
        Intent service = shadowOf(navigator.getApplication()).getNextStartedService();
        assertEquals(TouchListenerService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void gridShowsOtherAppsInSavedOrderThenQueryOrder() throws Exception {
        Watch.install("Mail", "Maps", "Music", "Weather");
        // Music gets 0 and Maps gets 1; Mail and Weather have no key and follow in install order.
        // commit writes synchronously, before the launcher reads the values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("com.example.musicMusic_sortValue", 0)
                .putInt("com.example.mapsMaps_sortValue", 1)
                .commit();

        LauncherFragment launcher = launcher();

        assertEquals(List.of("Music", "Maps", "Mail", "Weather"), labels(launcher.grid));
        // The round qualifier makes WatchViewStub inflate the round layout.
        assertEquals(R.id.roundLayout, launcher.grid.getId());
        assertEquals(3, launcher.grid.getNumColumns());
        assertEquals(76, launcher.grid.getPaddingTop());
        // The test asserts this handler class for 320x290 with three columns.
        assertTrue(launcher.viewHandler instanceof ThreeColumn320_290LauncherViewHandler);
        View first = launcher.grid.getChildAt(0);
        assertEquals("Music", ((TextView) first.findViewById(R.id.grid_item_text)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp-notround")
    public void rectScreenUsesTheRectGridAndPadsNoItem() throws Exception {
        Watch.install("Mail", "Maps", "Music", "Weather", "Clock", "Timer", "Notes");

        LauncherFragment launcher = launcher();

        assertEquals(R.id.rectLayout, launcher.grid.getId());
        assertEquals(10, launcher.grid.getPaddingTop());
        assertEquals(10, launcher.grid.getPaddingBottom());
        assertTrue(launcher.viewHandler instanceof ThreeColumnFallbackLauncherViewHandler);
        // All seven apps are laid out at once on this screen, so the loop covers every item.
        assertEquals(7, launcher.grid.getChildCount());
        for (int i = 0; i < launcher.grid.getChildCount(); i++) {
            View text = launcher.grid.getChildAt(i).findViewById(R.id.grid_item_text);
            // A sum of 0 means neither side of the text was padded.
            assertEquals(0, text.getPaddingLeft() + text.getPaddingRight());
        }
    }

    @Test
    public void tapStartsThatActivityAndClosesTheLauncher() throws Exception {
        Watch.install("Mail", "Maps");
        Navigator navigator = Watch.open();
        GridView grid = ((LauncherFragment) Watch.page(navigator, 0)).grid;

        // With no saved order, position 1 is Maps, the second app installed.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));

        Intent started = shadowOf(navigator).getNextStartedActivity();
        assertEquals("com.example.maps", started.getComponent().getPackageName());
        assertEquals("com.example.maps.Main", started.getComponent().getClassName());
        // The navigator finishes after it starts the app.
        assertTrue(navigator.isFinishing());
    }

    @Test
    public void roundGridPadsItemsByTheirPlaceOnScreen() throws Exception {
        Watch.install("Mail", "Maps", "Music", "Weather", "Clock", "Timer", "Notes");

        GridView grid = launcher().grid;

        // Rows of 50 px from y 76: the first two rows are in the middle band, the third in the
        // bottom curve (from y 136).
        View left = grid.getChildAt(0).findViewById(R.id.grid_item_text);
        View right = grid.getChildAt(2).findViewById(R.id.grid_item_text);
        View bottom = grid.getChildAt(6).findViewById(R.id.grid_item_text);
        // Rows one and two lie in the middle band, so only the outer side of the text gets the 3
        // px inset.
        assertEquals(3, left.getPaddingLeft());
        assertEquals(3, right.getPaddingRight());
        int[] location = new int[2];
        grid.getChildAt(6).getLocationOnScreen(location);
        // If the third row starts at 76 + 2 * 50 = 176, the value is (176 - 136 + 3) * 0.7 = 30.1,
        // cut to 30. The item's real location is read so the test need not hard-code it.
        assertEquals((int) ((location[1] - 136 + 3) * 0.7), bottom.getPaddingLeft());
    }
}
