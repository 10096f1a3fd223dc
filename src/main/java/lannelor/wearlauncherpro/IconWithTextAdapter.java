/*
 * Feeds a GridView one view per application, showing its icon above its name and tagging the view
 * with its DisplayableApplication so a click handler can read the app back. The list lives in a
 * field that notifyDataSetChanged replaces with a fresh load from AppService, so callers refresh
 * the grid by calling notifyDataSetChanged rather than by editing the list they passed in.
 */
package lannelor.wearlauncherpro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid adapter showing each app's icon above its label.
 */
public class IconWithTextAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<DisplayableApplication> applications;

    public IconWithTextAdapter(Context context, ArrayList<DisplayableApplication> applications){
        this.context = context;
        this.applications = applications;
    }

    /**
     * AppService returns a fresh list, so the saved order is read again before the grid redraws.
     */
    @Override
    public void notifyDataSetChanged() {
        // The field is swapped before super notifies, so the getCount and getView calls made
        // during the redraw already see the reloaded list.
        applications = AppService.getAllApplications(context);
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view == null){
            // Inflation only happens for a new view; with attachToRoot false, the GridView adds
            // the view itself.
            view = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }

        DisplayableApplication displayableApplication = applications.get(position);

        // LauncherViewHandler.onItemClick reads the tapped app from the tag.
        view.setTag(displayableApplication);

        ((ImageView)view.findViewById(R.id.grid_item_icon)).setImageDrawable(displayableApplication.getIcon());
        ((TextView)view.findViewById(R.id.grid_item_text)).setText(displayableApplication.getName());

        return view;
    }

    @Override
    public int getCount() {
        return applications.size();
    }

    @Override
    public Object getItem(int i) {
        return applications.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an app's id changes whenever the order does.
        return i;
    }
}
