/*
 * Settings page that lists the installed apps in their current order so the user can move them up
 * and down. Changes go through SortableAppAdapter, which saves them and calls the registered
 * handler.
 */
package lannelor.wearlauncherpro;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

public class Preferences_AppSequence_Fragment extends Fragment {

    private OnSequenceChangedHandler onSequenceChangedHandler;

    public Preferences_AppSequence_Fragment(){ }

    /**
     * Must be set before the view is created, since onCreateView passes the current handler to the
     * adapter.
     */
    public void setOnSequenceChangedHandler(OnSequenceChangedHandler onSequenceChangedHandler){
        this.onSequenceChangedHandler = onSequenceChangedHandler;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final Context context = container.getContext();
        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.preferences_sequence_order,container,false);

        ListView appSequenceList = (ListView)layout.findViewById(R.id.appSequenceList);

        // Builds a fresh sorted list, separate from the one the launcher grid holds.
        SortableAppAdapter sortableListAdapter = new SortableAppAdapter(context,AppService.getAllApplications(context), onSequenceChangedHandler);

        appSequenceList.setAdapter(sortableListAdapter);

        return layout;
    }
}
