/*
 * List adapter for reordering apps: each row shows an icon, a name and up and down buttons, and a
 * press swaps the app with its neighbour. setSortValues then stores each app's new index in the
 * default shared preferences, refreshes the list and calls the optional OnSequenceChangedHandler.
 * The list is kept as passed to the constructor, so the swaps change the caller's list too.
 */
package lannelor.wearlauncherpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class SortableAppAdapter extends BaseAdapter {

    private ArrayList<DisplayableApplication> applications;
    private Context context;
    private OnSequenceChangedHandler onSequenceChangedHandler;

    public SortableAppAdapter(Context context, ArrayList<DisplayableApplication> applications, OnSequenceChangedHandler onSequenceChangedHandler){
        this.context = context;
        this.applications = applications;
        this.onSequenceChangedHandler = onSequenceChangedHandler;
    }

    /**
     * Renumbers every app from 0 in list order, keyed by package name plus app name plus
     * "_sortValue"; e.g. moving C up in [A, B, C] gives [A, C, B], stored as 0, 1, 2.
     */
    private void setSortValues(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        for(int i=0; i < getCount(); i++){
            DisplayableApplication app = applications.get(i);
            app.setSortOrder(i);
            editor.putInt(app.getResolveInfo().activityInfo.packageName + app.getName() + "_sortValue", i);
        }

        // The commit finishes before the handler runs, so a handler that reads these preferences
        // sees the new order.
        editor.commit();
        notifyDataSetChanged();
        if(onSequenceChangedHandler != null){
            onSequenceChangedHandler.onSequenceChanged();
        }
    }

    private View.OnClickListener onClickUpListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(20);

            DisplayableApplication toMoveUp = (DisplayableApplication) view.getTag();
            // indexOf finds the first entry equal to the tagged app.
            int index = applications.indexOf(toMoveUp);
            int swapPosition = index - 1;

            // getView hides this button on the first row, which keeps index - 1 in range.
            Collections.swap(applications,index, swapPosition);
            SortableAppAdapter.this.setSortValues();
        }
    };

    private View.OnClickListener onClickDownListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(20);

            DisplayableApplication toMoveDown = (DisplayableApplication) view.getTag();
            int index = applications.indexOf(toMoveDown);
            int swapPosition = index + 1;

            // The down button is hidden on the last row, which keeps index + 1 in range.
            Collections.swap(applications,index, swapPosition);
            SortableAppAdapter.this.setSortValues();
        }
    };

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Recycled rows are reused, so sizes, visibility, tags and listeners are all set again
        // below; a reused row still holds its previous app's values.
        if(view == null){
            view = layoutInflater.inflate(R.layout.sortable_application, null);
        }

        DisplayableApplication displayableApplication = applications.get(position);

        view.setTag(displayableApplication);

        // Sizes come from LayoutHelper's screen measurements and are recomputed for each row.
        int iconSize = LayoutHelper.getWidth(10,40);
        int buttonSize = LayoutHelper.getWidth(20,50);

        ImageView icon = (ImageView)view.findViewById(R.id.sortItemIcon);
        icon.getLayoutParams().width = iconSize;

        TextView text = (TextView)view.findViewById(R.id.sortItemText);
        text.getLayoutParams().width = LayoutHelper.getWidth(40);

        ImageButton downButton = (ImageButton)view.findViewById(R.id.sortDownButton);
        downButton.getLayoutParams().width = buttonSize;
        downButton.getLayoutParams().height = buttonSize;

        ImageButton upButton = (ImageButton)view.findViewById(R.id.sortUpButton);
        upButton.getLayoutParams().width = buttonSize;
        upButton.getLayoutParams().height = buttonSize;

        // INVISIBLE rather than GONE keeps the button's space, so rows stay aligned.
        if(position == 0){
            upButton.setVisibility(View.INVISIBLE);
        }
        else{
            upButton.setVisibility(View.VISIBLE);
        }


        if(position == this.getCount() - 1){
            downButton.setVisibility(View.INVISIBLE);
        }
        else{
            downButton.setVisibility(View.VISIBLE);
        }

        // the buttons carry their application for the move listeners
        upButton.setTag(displayableApplication);
        downButton.setTag(displayableApplication);

        upButton.setOnClickListener(onClickUpListener);
        downButton.setOnClickListener(onClickDownListener);

        icon.setImageDrawable(displayableApplication.getIcon());
        text.setText(displayableApplication.getName());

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
        // Ids come from the hash of the app's name, so two apps with the same name get the same
        // id.
        return applications.get(i).getName().hashCode();
    }

}
