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
 * Two-column variant with no middle branch. Items with an x between 1 and 50 are left unchanged.
 */
public final class TwoColumnFallbackLauncherViewHandler extends LauncherViewHandler {

	final static int startScalingAtTop = 45;
	final static int bottomIconAndTextDifference = 10;
	final static int maxPadding = 140;
	static int startScalingAtBottom;

	public TwoColumnFallbackLauncherViewHandler(Context context, Activity activity) {
		super(context, activity);

		// get device height in pixel
		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		final int heightPixels = metrics.heightPixels;
		// Static and shared across instances. A height of 320 gives 320 - 45 - 115 = 160.
		startScalingAtBottom = heightPixels - startScalingAtTop - 115;
	}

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
					// The text is 11.5 sp, larger than in the three-column handlers.
					layoutParams.height = 48;
					gridText.setTextSize(11.5f);
					if (xyLocation[1] <= startScalingAtTop) { // in the top curve
						int padding = maxPadding; // compute padding for current distance
						if (xyLocation[1] > startScalingAtTop - maxPadding) {
							// Simplifies to 45 - y. For example, y = 5 gives 40, so the left icon
							// gets 28 left and 16 top, and the text gets 40.
							padding = padding - (xyLocation[1] + maxPadding - startScalingAtTop);
						}
						else {
							padding = maxPadding;
						}
						if (xyLocation[0] == 0) { // if item in the left column
							gridIcon.setPadding((int) (padding * 0.7), (int) (padding / 2.5), 0, 0);
							gridText.setPadding(padding, 0, 0, 0); // nudge text right
						}
						else if (xyLocation[0] > 50) {
							gridIcon.setPadding(0, (int) (padding / 2.5), (int) (padding * 0.7), 0);
							gridText.setPadding(0, 0, padding, 0); // nudge text left
						}
					}
					else if (xyLocation[1] >= startScalingAtBottom) { // in the bottom curve
						int padding = maxPadding;
						if (xyLocation[1] > startScalingAtBottom - maxPadding) {
							// Simplifies to y - startScalingAtBottom, with no cap.
							padding = padding - (maxPadding - (xyLocation[1] - startScalingAtBottom));
						}
						else {
							padding = maxPadding;
						}
						int overflowcheck = 0;
						// Bottom padding starts once padding passes 100. For example, a padding of
						// 120 gives 96, so 16.
						if (padding * 0.8 > 80) {
							overflowcheck = (int) (padding * 0.8) - 80;
						}
						if (xyLocation[0] == 0) { // if item in the left column
							if ((int) (padding * 0.6) > bottomIconAndTextDifference) {
								// For example, a padding of 60 gives 36 - 10 = 26 px of inward
								// icon padding.
								gridIcon.setPadding((int) (padding * 0.6) - bottomIconAndTextDifference, 0, 0, overflowcheck);
							}
							else {
								gridIcon.setPadding(0, 0, 0, 0);
							}
							gridText.setPadding((int) (padding * 0.7) , 0, 0, 0); // nudge text right
						}
						else if (xyLocation[0] > 50) {
							if ((int) (padding * 0.6) > bottomIconAndTextDifference) {
								gridIcon.setPadding(0, 0, (int) (padding * 0.6) - bottomIconAndTextDifference, overflowcheck);
							}
							else {
								gridIcon.setPadding(0, 0, 0, 0);
							}
							gridText.setPadding(0, 0, (int) (padding * 0.7), 0); // nudge text left
						}
					}
					else { // in the middle "not curve" where all texts are at the same height
						gridIcon.setPadding(0, 0, 0, 0);
						gridText.setPadding(0, 0, 0, 0);
					}
				}
			}
		}
	}
}
