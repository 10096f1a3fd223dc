/*
 * Gives each round-screen LauncherViewHandler one grid item at a chosen screen position and checks
 * the padding its onScroll sets on the icon and the label. The pad helper builds an item that
 * reports the given x and y as its screen location, presets 9 px padding, wraps it in a GridView
 * whose only child is that item, then sets isRound and calls onScroll. Each test then lists the
 * expected padding for one handler at several positions.
 */
package lannelor.wearlauncherpro;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The round-screen handlers' curve rules on a 290 px high screen, for one grid item at a time.
 * Items start with 9 px of padding everywhere, as a recycled view might.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h290dp-round")
public class CurvePaddingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Icon padding (left, top, right, bottom), then text padding (left, right). */
    private int[] pad(LauncherViewHandler handler, final int x, final int y) {
        // The item is never laid out, so its screen position comes only from this override.
        final View item = new FrameLayout(context) {
            @Override
            public void getLocationOnScreen(int[] location) {
                location[0] = x;
                location[1] = y;
            }
        };
        LayoutInflater.from(context).inflate(R.layout.grid_item, (FrameLayout) item, true);
        View icon = item.findViewById(R.id.grid_item_icon);
        View text = item.findViewById(R.id.grid_item_text);
        // The 9 px preset shows which sides a rule overwrites: any side that still reads 9 was
        // left alone.
        icon.setPadding(9, 9, 9, 9);
        text.setPadding(9, 9, 9, 9);
        // Both overrides make onScroll see exactly this one item, with no adapter behind the grid.
        GridView grid = new GridView(context) {
            @Override
            public int getChildCount() { return 1; }

            @Override
            public View getChildAt(int index) { return item; }
        };
        handler.isRound = true;
        // Arguments are first visible item 0, one visible item and one item in total.
        handler.onScroll(grid, 0, 1, 1);
        return new int[] {icon.getPaddingLeft(), icon.getPaddingTop(), icon.getPaddingRight(), icon.getPaddingBottom(),
                text.getPaddingLeft(), text.getPaddingRight()};
    }

    @Test
    public void threeColumn320x290() {
        LauncherViewHandler handler = new ThreeColumn320_290LauncherViewHandler(context, null);
        // top curve from y 66, bottom curve from y 136
        assertArrayEquals(new int[] {31, 13, 0, 0, 31, 0}, pad(handler, 0, 30));
        assertArrayEquals(new int[] {0, 2, 0, 0, 13, 13}, pad(handler, 106, 0));
        // Right column in the bottom curve: the text's right padding is (266 - 136 + 3) * 0.7 =
        // 93.1, cut to 93. This is the same rule LauncherGridTest checks for the left column.
        assertArrayEquals(new int[] {0, 0, 87, 8, 0, 93}, pad(handler, 213, 266));
        assertArrayEquals(new int[] {23, 0, 23, 0, 18, 18}, pad(handler, 106, 226));
        // y 100 lies between the two curves, so the icon gets no padding and the text only a 3 px
        // inset toward the screen edge.
        assertArrayEquals(new int[] {0, 0, 0, 0, 3, 0}, pad(handler, 0, 100));
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 3}, pad(handler, 213, 100));
    }

    @Test
    public void threeColumnFallback() {
        LauncherViewHandler handler = new ThreeColumnFallbackLauncherViewHandler(context, null);
        // top curve from y 58, bottom curve from y 122
        assertArrayEquals(new int[] {38, 12, 0, 0, 38, 0}, pad(handler, 0, 20));
        assertArrayEquals(new int[] {0, 8, 0, 0, 17, 17}, pad(handler, 106, -10));
        assertArrayEquals(new int[] {0, 0, 20, 0, 0, 48}, pad(handler, 213, 182));
        assertArrayEquals(new int[] {10, 0, 10, 0, 15, 15}, pad(handler, 106, 182));
        // The middle column in the middle band gets no padding at all.
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0}, pad(handler, 106, 100));
    }

    @Test
    public void twoColumnFallback() {
        LauncherViewHandler handler = new TwoColumnFallbackLauncherViewHandler(context, null);
        // top curve from y 45, bottom curve from y 130; columns at x 0 and x above 50
        assertArrayEquals(new int[] {28, 16, 0, 0, 40, 0}, pad(handler, 0, 5));
        assertArrayEquals(new int[] {0, 16, 28, 0, 0, 40}, pad(handler, 160, 5));
        assertArrayEquals(new int[] {62, 0, 0, 16, 84, 0}, pad(handler, 0, 250));
        // x 30 matches neither column, so all six values keep the preset 9.
        assertArrayEquals(new int[] {9, 9, 9, 9, 9, 9}, pad(handler, 30, 250));
        // Unlike the 320x290 handler, the right column in the middle band here gets no 3 px inset.
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0}, pad(handler, 160, 100));
    }
}
