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
 * Same position-based padding as the other grid handlers, tuned with its own thresholds. Here
 * padding is applied unscaled, with no +3 floor.
 */
public final class ThreeColumnFallbackLauncherViewHandler extends LauncherViewHandler {

	final static int startScalingAtTop = 58;
	final static int bottomIconAndTextDifference = 40;
	final static int maxPadding = 140;
	static int startScalingAtBottom;

	public ThreeColumnFallbackLauncherViewHandler(Context context, Activity activity) {
		super(context, activity);

		// get device height in pixel
		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		final int heightPixels = metrics.heightPixels;
		// Static and shared across instances. A height of 320 gives 320 - 58 - 110 = 152.
		startScalingAtBottom = heightPixels - startScalingAtTop - 110;
	}

	/**
	 * Scroll state is ignored. All work happens in onScroll.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Not needed
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (isRound) { // if round screen and scroll listview
			for (int i = 0; i < view.getChildCount(); i++) { // check each visible item
				final View child = view.getChildAt(i);
				if (child != null) {
					final int[] xyLocation = new int[2]; // get position of item
					child.getLocationOnScreen(xyLocation);
					final View gridIcon = child.findViewById(R.id.grid_item_icon);
					TextView gridText = (TextView) child.findViewById(R.id.grid_item_text);
					ViewGroup.LayoutParams layoutParams = gridIcon.getLayoutParams();
					// The text is 10 sp.
					layoutParams.height = 36;
					gridText.setTextSize(10);
					if (xyLocation[1] <= startScalingAtTop) { // in the top curve
						int padding = maxPadding; // compute padding for current distance
						if (xyLocation[1] > startScalingAtTop - maxPadding) {
							// Simplifies to 58 - y. For example, y = 20 gives 38, so the left icon
							// gets 38 left and 12 top.
							padding = padding - (xyLocation[1] + maxPadding - startScalingAtTop);
						}
						else {
							padding = maxPadding;
						}
						if (xyLocation[0] == 0) { // if item in the left column
							gridIcon.setPadding(padding, padding / 3, 0, 0);
							gridText.setPadding(padding, 0, 0, 0); // nudge text right
						}
						else if (xyLocation[0] > 120) {
							gridIcon.setPadding(0, padding / 3, padding, 0);
							gridText.setPadding(0, 0, padding, 0); // nudge text left
						}
						else {
							gridText.setPadding(padding / 4, 0, padding / 4, 0); // reset text nudge
							// Reached only when y is below -2, meaning the item has partly
							// scrolled off the top.
							if (padding > 60) {
								gridIcon.setPadding(0, padding - 60, 0, 0); // move text down (closer to not be cut)
							}
							else {
								gridIcon.setPadding(0, 0, 0, 0);
							}
						}
					}
					else if (xyLocation[1] >= startScalingAtBottom) { // in the bottom curve
						int padding = maxPadding;
						if (xyLocation[1] > startScalingAtBottom - maxPadding) {
							// Simplifies to y - startScalingAtBottom and grows without a cap. With
							// a bottom of 152 and y = 212, this gives 60.
							padding = padding - (maxPadding - (xyLocation[1] - startScalingAtBottom));
						}
						else {
							padding = maxPadding;
						}
						// The icon moves inward by padding - 40, while the text moves by 80% of
						// padding. So at a padding of 60, the icon gets 20 and the text gets 48.
						if (xyLocation[0] == 0) { // if item in the left column
							if (padding > bottomIconAndTextDifference) {
								gridIcon.setPadding(padding - bottomIconAndTextDifference, 0, 0, 0);
							}
							else {
								gridIcon.setPadding(0, 0, 0, 0);
							}
							gridText.setPadding((int) (padding * 0.8) , 0, 0, 0); // nudge text right
						}
						else if (xyLocation[0] > 120) {
							if (padding > bottomIconAndTextDifference) {
								gridIcon.setPadding(0, 0, padding - bottomIconAndTextDifference, 0);
							}
							else {
								gridIcon.setPadding(0, 0, 0, 0);
							}
							gridText.setPadding(0, 0, (int) (padding * 0.8), 0); // nudge text left
						}
						else {
							gridText.setPadding(padding / 4, 0, padding / 4, 0); // reset text nudge
							if (padding > bottomIconAndTextDifference) {
								gridIcon.setPadding((padding - bottomIconAndTextDifference) / 2, 0, (padding - bottomIconAndTextDifference) / 2, 0);
							}
							else {
								gridIcon.setPadding(0, 0, 0, 0);
							}
						}
					}
					else { // in the middle "not curve" where all texts are at the same height
						// Resets both views, because recycled items may still carry curve padding.
						gridIcon.setPadding(0, 0, 0, 0);
						gridText.setPadding(0, 0, 0, 0);
					}
				}
			}
		}
	}
}
