/*
 * Callback fired after the user reorders apps, so the launcher grid can refresh.
 */
package lannelor.wearlauncherpro;

interface OnSequenceChangedHandler
{
    void onSequenceChanged();
}
