/*
 * Holds one launchable activity with its label, its icon and a changeable sort position. Instances
 * are ordered by that position alone, so a list of them sorts into the user's chosen sequence.
 */
package lannelor.wearlauncherpro;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class DisplayableApplication implements Comparable<DisplayableApplication> {
    private String _name;
    private Drawable _icon;
    private int _sortOrder;
    private ResolveInfo _resolveInfo;

    public DisplayableApplication(ResolveInfo resolveInfo, String name, Drawable icon, int sortOrder) {
        _resolveInfo = resolveInfo;
        _name = name;
        _icon = icon;
        _sortOrder = sortOrder;
    }

    public String getName(){
        return _name;
    }

    public Drawable getIcon() {
        return _icon;
    }

    public int getSortOrder() { return _sortOrder; }
    public void setSortOrder(int sortOrder) {
        _sortOrder = sortOrder;
    }

    public ResolveInfo getResolveInfo() {
        return _resolveInfo;
    }

    /**
     * Compares only sort positions, so two apps at the same position compare equal whatever their
     * names. For example, positions 3 and 999 give a negative result.
     */
    @Override
    public int compareTo(DisplayableApplication displayableApplication) {
        return Integer.compare(this.getSortOrder(), displayableApplication.getSortOrder());
    }
}
