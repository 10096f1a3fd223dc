/*
 * Names the two shared preference keys for the swipe strip's width and vertical offset.
 */
package lannelor.wearlauncherpro;

public class PreferenceKeys {
    public static String SwipeAreaWidth = "SwipeAreaWidth";
    public static String SwipeAreaY = "SwipeAreaY";
}
