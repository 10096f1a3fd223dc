/*
 * Builds the app list used by both the launcher grid and the reorder page. It asks the package
 * manager for every activity that answers a main/launcher intent and skips this app's own
 * activities. Each remaining app gets its label, its icon and its saved sort value, and the list
 * is returned sorted by that value.
 */
package lannelor.wearlauncherpro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppService {

    static public ArrayList<DisplayableApplication> getAllApplications(Context context) {
        Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = context.getPackageManager();

        List<ResolveInfo> pkgAppsList = packageManager.queryIntentActivities(main, 0);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String packageName = context.getPackageName();

        ArrayList<DisplayableApplication> applications = new ArrayList<DisplayableApplication>();

        for(ResolveInfo resolveInfo: pkgAppsList){
            // Activities from this package are skipped, so the launcher never lists itself.
            if(resolveInfo.activityInfo.packageName.equals(packageName)) { continue; }
            String name = resolveInfo.loadLabel(packageManager).toString();
            // The key is the package name followed by the label, the same key SortableAppAdapter
            // writes. Apps with no saved value get 999, so they sort after any saved position.
            int sortValue = preferences.getInt(resolveInfo.activityInfo.packageName + name + "_sortValue", 999);
            applications.add(new DisplayableApplication(resolveInfo, name, resolveInfo.loadIcon(packageManager), sortValue));
        }

        // Collections.sort is stable, so apps with equal values keep the order the query returned.
        Collections.sort(applications);
        return applications;
    }
}
