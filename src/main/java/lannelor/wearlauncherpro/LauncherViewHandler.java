/*
 * Base for the grid's scroll and click listener. A tap on an item starts that app's listed
 * activity and finishes the hosting activity. LauncherFragment sets isRound after the layout shape
 * is known.
 */
package lannelor.wearlauncherpro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

public abstract class LauncherViewHandler implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private Context context;
    private Activity activity;
    public boolean isRound;

    protected LauncherViewHandler(Context context, Activity activity){
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Relies on each grid cell carrying its DisplayableApplication as its tag.
        DisplayableApplication application = (DisplayableApplication) view.getTag();

        String packageName = application.getResolveInfo().activityInfo.packageName;
        String activityName = application.getResolveInfo().activityInfo.name;

        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // The package's launch intent is pointed at the exact activity that was listed, since one
        // package can expose several launcher activities.
        launchIntent.setClassName(packageName, activityName);
        context.startActivity(launchIntent);
        // Finishing closes the launcher screen once the app is started.
        activity.finish();
    }
}
