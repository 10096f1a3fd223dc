/*
 * Builds the settings page for the swipe area and the launcher column count, and writes each
 * change straight to the default shared preferences. Four buttons share one click listener, which
 * reads the stored width and Y offset, nudges one of them within its bounds and writes both back.
 * A spinner maps its two entries to a launcherStyle of 2 or 3.
 */
package lannelor.wearlauncherpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.Spinner;

public class Preferences_SwipeSize_Fragment extends Fragment {

    public Preferences_SwipeSize_Fragment(){ }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final Context context = container.getContext();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        ScrollView layout = (ScrollView)inflater.inflate(R.layout.preferences_swipe, container, false);

        final CircledImageView decrementPixelButton = (CircledImageView)layout.findViewById(R.id.pixelWidthDecrement);
        final CircledImageView incrementPixelButton = (CircledImageView)layout.findViewById(R.id.pixelWidthIncrement);
        final CircledImageView upButton = (CircledImageView)layout.findViewById(R.id.pixelUp);
        final CircledImageView downButton = (CircledImageView)layout.findViewById(R.id.pixelDown);

        int screenHeight = LayoutHelper.screenHeight;

        // Y is limited to 85% of the screen height in either direction, less a 15 px margin, e.g.
        // a 320 px screen gives 272, so minY is -257 and maxY is 257.
        int availableSpace = (int)(screenHeight*.85);
        final int minY = (availableSpace * -1) + 15;
        final int maxY = availableSpace - 15;

        View.OnClickListener onPixelChangedClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(20);

                int currentValue = preferences.getInt(PreferenceKeys.SwipeAreaWidth,30);
                int referenceY = preferences.getInt(PreferenceKeys.SwipeAreaY, 0);

                if(view == decrementPixelButton){
                    // Width moves in steps of 5 between 15 and 150; starting from the default 30
                    // it reaches exactly 15 and 150.
                    if(currentValue > 15){
                        currentValue = currentValue - 5;
                    }
                }
                else if(view == incrementPixelButton){
                    if (currentValue < 150){
                        currentValue = currentValue + 5;
                    }
                }
                else if(view == upButton){
                    // The test comes before the 10 px step, so Y can pass the limit by up to 9:
                    // from 0 with minY -257, it stops at -260.
                    if(referenceY > minY) {
                        referenceY = referenceY - 10;
                    }
                }
                else if(view == downButton){
                    if(referenceY < maxY) {
                        referenceY = referenceY + 10;
                    }
                }

                // Both values are written on every click, even when a limit left them unchanged;
                // commit writes synchronously.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(PreferenceKeys.SwipeAreaWidth,currentValue);
                editor.putInt(PreferenceKeys.SwipeAreaY,referenceY);
                editor.commit();
            }
        };

        decrementPixelButton.setOnClickListener(onPixelChangedClickListener);
        incrementPixelButton.setOnClickListener(onPixelChangedClickListener);
        upButton.setOnClickListener(onPixelChangedClickListener);
        downButton.setOnClickListener(onPixelChangedClickListener);

        Spinner dropdown = (Spinner)layout.findViewById(R.id.displayStyleSpinner);

        String[] items = new String[]{"2 Columns", "3 Columns"};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);

        dropdown.setAdapter(adapter);

        // A missing setting counts as 3 columns, and any other stored value selects the 2-column
        // entry.
        int currentLauncherStyle = preferences.getInt("launcherStyle", 3);

        if(currentLauncherStyle == 3){
            dropdown.setSelection(1);
        }
        else{
            dropdown.setSelection(0);
        }

        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int currentLauncherStyle = preferences.getInt("launcherStyle", 3);

                int newLauncherStyle = 2;
                // Entry 0 is 2 columns and entry 1 is 3, matching the order of items.
                if(i != 0) {
                    newLauncherStyle = 3;
                }


                // The spinner also reports its initial selection, and this check skips rewriting
                // an unchanged value.
                if(currentLauncherStyle != newLauncherStyle){
                    preferences.edit().putInt("launcherStyle",newLauncherStyle).commit();
                }

             }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return layout;
    }
}
