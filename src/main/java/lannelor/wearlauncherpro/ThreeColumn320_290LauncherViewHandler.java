package lannelor.wearlauncherpro;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * On round screens, pads the icon and text of each visible grid item by its on-screen position,
 * pushing items inward as they enter the top or bottom curve. Three column positions are told
 * apart by x: 0 is left, above 120 is right, anything else is middle.
 */
public final class ThreeColumn320_290LauncherViewHandler extends LauncherViewHandler {

	final static int startScalingAtTop = 66;
	final static int bottomIconAndTextDifference = 46;
	final static int maxPadding = 140;
	static int startScalingAtBottom;

	public ThreeColumn320_290LauncherViewHandler(Context context, Activity activity) {
		super(context, activity);

		// get device height in pixel
		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		final int heightPixels = metrics.heightPixels;
		// Static and rewritten by every construction, so all instances share the last value. For
		// example, a height of 320 gives 320 - 66 - 88 = 166.
		startScalingAtBottom = heightPixels - startScalingAtTop - 88;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Nothing is adjusted unless isRound is set.
		if (isRound) { // if round screen and scroll listview
			for (int i = 0; i < view.getChildCount(); i++) { // check each visible item
				final View child = view.getChildAt(i);
				if (child != null) {
					final int[] xyLocation = new int[2]; // get position of item
					child.getLocationOnScreen(xyLocation);
					// Every child must contain both ids, or the lines below throw a
					// NullPointerException.
					final View gridIcon = child.findViewById(R.id.grid_item_icon);
					TextView gridText = (TextView) child.findViewById(R.id.grid_item_text);
					ViewGroup.LayoutParams layoutParams = gridIcon.getLayoutParams();
					// Set again on every scroll pass.
					layoutParams.height = 36;
					// Uses the single-argument setTextSize, so the unit is sp.
					gridText.setTextSize(10);
					if (xyLocation[1] <= startScalingAtTop) { // in the top curve
						int padding = maxPadding; // compute padding for current distance
						if (xyLocation[1] > startScalingAtTop - maxPadding) {
							// Simplifies to 66 - y. At y = 30 this gives 36, so 39 after the +3
							// below.
							padding = padding - (xyLocation[1] + maxPadding - startScalingAtTop); // icon padding
						}
						else {
							padding = maxPadding;
						}
						// Keeps at least 3 px of padding at the boundary, where the formula gives
						// 0.
						padding+=3;
						if (xyLocation[0] == 0) { // if item in the left column
							gridIcon.setPadding((int) (padding * 0.8), padding / 3, 0, 0);
							gridText.setPadding((int) (padding * 0.8) , 0, 0, 0); // nudge text right
						}
						else if (xyLocation[0] > 120) {
							gridIcon.setPadding(0, padding / 3, (int) (padding * 0.8), 0);
							gridText.setPadding(0, 0, (int) (padding * 0.8), 0); // nudge text left
						}
						else {
							gridText.setPadding(padding / 5, 0, padding / 5, 0); // reset text nudge
							// After the +3, padding is 69 - y, so this only fires once the item's
							// top is above y = 2.
							if (padding > 67) {
								gridIcon.setPadding(0, padding - 67, 0, 0); // move text down (closer to not be cut)
							}
							else {
								gridIcon.setPadding(0, 0, 0, 0);
							}
						}
					}
					else if (xyLocation[1] >= startScalingAtBottom) { // in the bottom curve
						int padding = maxPadding;
						if (xyLocation[1] > startScalingAtBottom - maxPadding) {
							// Simplifies to y - startScalingAtBottom and is not capped at
							// maxPadding. With a bottom of 166 and y = 226, this gives 60, so 63
							// after the +3.
							padding = padding - (maxPadding - (xyLocation[1] - startScalingAtBottom));
						}
						else {
							padding = maxPadding;
						}
						padding+=3;
						int overflowcheck = 0;
						// Bottom padding starts once padding passes 122. For example, a padding of
						// 133 gives 106.4, so 8.
						if (padding * 0.8 > 98) {
							overflowcheck = (int) (padding * 0.8) - 98;
						}
						if (xyLocation[0] == 0) { // if item in the left column
							// Horizontal icon padding begins only after padding exceeds 46. Text
							// is nudged in either case.
							if (padding > bottomIconAndTextDifference) {
								gridIcon.setPadding(padding - bottomIconAndTextDifference, 0, 0, overflowcheck);
							}
							else {
								gridIcon.setPadding(0, 0, 0, 0);
							}
							gridText.setPadding((int) (padding * 0.7) , 0, 0, 0); // nudge text right
						}
						else if (xyLocation[0] > 120) {
							if (padding > bottomIconAndTextDifference) {
								gridIcon.setPadding(0, 0, padding - bottomIconAndTextDifference, overflowcheck);
							}
							else {
								gridIcon.setPadding(0, 0, 0, 0);
							}
							gridText.setPadding(0, 0, (int) (padding * 0.7), 0); // nudge text left
						}
						else {
							gridText.setPadding(padding / 5, 0, padding / 5, 0); // reset text nudge
							if (padding > bottomIconAndTextDifference) {
								gridIcon.setPadding((padding - bottomIconAndTextDifference) / 2, 0, (padding - bottomIconAndTextDifference) / 2, overflowcheck);
							}
							else {
								gridIcon.setPadding(0, 0, 0, 0);
							}
						}
					}
					else { // in the middle "not curve" where all texts are at the same height
						// Clears any curve padding left from an earlier pass, because views are
						// recycled while scrolling.
						gridIcon.setPadding(0, 0, 0, 0);
						if (xyLocation[0] == 0) { // if item in the left column
							gridText.setPadding(3, 0, 0, 0); // nudge text right
						}
						else if (xyLocation[0] > 120) {
							gridText.setPadding(0, 0, 3, 0); // nudge text left
						}
						else {
							gridText.setPadding(0, 0, 0, 0);
						}
					}
				}
			}
		}
	}
}
