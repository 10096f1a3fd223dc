/*
 * Shows the launcher's app grid. It reads the chosen column count and picks a view handler to
 * match it and the screen size. Once the watch layout stub has inflated its round or rectangular
 * variant, it sets the grid's columns and padding and fills it with the sorted app list. The
 * handler receives both scroll and item-click events, so a tap on an icon goes through
 * LauncherViewHandler. notifyDataSetChanged lets Navigator refresh the grid after the sequence
 * changes.
 */
package lannelor.wearlauncherpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.wearable.view.WatchViewStub;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;

public class LauncherFragment extends Fragment {

    LauncherViewHandler viewHandler;
    int numberOfColumns;
    GridView grid;

    private void loadSettings(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The column count is stored under launcherStyle by the swipe-size settings page and
        // defaults to 3.
        this.numberOfColumns = preferences.getInt("launcherStyle", 3);

        // Only the values 2 and 3 choose a handler. Three columns get a dedicated handler only on
        // a 320 by 290 pixel display.
        switch (this.numberOfColumns){
            case 2:
                this.viewHandler = new TwoColumnFallbackLauncherViewHandler(context,this.getActivity());
                break;
            case 3:
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                if(dm.widthPixels == 320 && dm.heightPixels == 290) {
                    this.viewHandler = new ThreeColumn320_290LauncherViewHandler(context, this.getActivity());
                }
                else{
                    this.viewHandler = new ThreeColumnFallbackLauncherViewHandler(context,this.getActivity());
                }
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // container.getContext() requires a non-null container.
        final Context context = container.getContext();

        loadSettings(context);

        WatchViewStub stub = (WatchViewStub)inflater.inflate(R.layout.activity_main, container,false);

        // The grid is configured inside this callback, because the stub's round or rectangular
        // layout exists only once the screen shape is known.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {

            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                // configure GridView
                grid = (GridView) stub.findViewById(R.id.roundLayout);

                // Only the round layout contains roundLayout, so finding it marks the handler as
                // round; otherwise the rectangular grid is used.
                if(grid != null){
                    // round watch
                    viewHandler.isRound = true;

                }else{
                    // rectangular watch
                    grid = (GridView) stub.findViewById(R.id.rectLayout);
                }

                //TODO: make this work for round layouts
                if(!viewHandler.isRound){
                    grid.setPadding(grid.getPaddingLeft(),10,grid.getPaddingRight(),10);
                }

                // The column count read in loadSettings is used here too, so the grid and its
                // handler agree.
                grid.setNumColumns(numberOfColumns);

                // These top paddings replace the 10 set above for rectangular screens, while the
                // bottom padding is kept.
                if (viewHandler instanceof ThreeColumn320_290LauncherViewHandler) {
                    grid.setPadding(grid.getPaddingLeft(), 76, grid.getPaddingRight(), grid.getPaddingBottom());
                }
                else if (viewHandler instanceof  TwoColumnFallbackLauncherViewHandler){
                    grid.setPadding(grid.getPaddingLeft(), 45, grid.getPaddingRight(), grid.getPaddingBottom());
                }

                // The installed apps are loaded and sorted again each time the layout inflates.
                grid.setAdapter(new IconWithTextAdapter(context, AppService.getAllApplications(context)));

                grid.setOnScrollListener(viewHandler);
                grid.setOnItemClickListener(viewHandler);
            }
        });

        return stub;
    }

    /**
     * Needs the layout callback to have run first; before that, grid is null.
     */
    public void notifyDataSetChanged(){
        ((IconWithTextAdapter)grid.getAdapter()).notifyDataSetChanged();
    }
}
