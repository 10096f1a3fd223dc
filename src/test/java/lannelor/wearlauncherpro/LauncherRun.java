/*
 * Runs no assertions, so it fails only if a step throws. It opens Navigator through Watch and
 * creates TouchListenerService from the intent the navigator queued. It then reads each ViewPager
 * page by swiping to it, and draws the window into a bitmap. Native graphics mode makes the
 * drawing produce real pixels.
 */
package lannelor.wearlauncherpro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.wearable.view.CircledImageView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would on a round 320x290 watch with four other apps installed, prints
 * what each page shows and writes the launcher page to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h290dp-round")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRun {

    @Test
    public void run() throws Exception {
        Watch.install("Mail", "Maps", "Music", "Weather");
        Navigator navigator = Watch.open();

        Intent serviceIntent = shadowOf(navigator.getApplication()).getNextStartedService();
        // The service is created, not only queued, so the strip view read at the end exists.
        Robolectric.buildService(TouchListenerService.class, serviceIntent).create();

        LauncherFragment launcher = (LauncherFragment) Watch.page(navigator, 0);
        System.out.println("Page 1, app grid (" + launcher.grid.getNumColumns() + " columns):");
        // Lists the adapter's items, not the views, so every app is printed even if it is not laid
        // out.
        for (int i = 0; i < launcher.grid.getCount(); i++) {
            System.out.println("  " + ((DisplayableApplication) launcher.grid.getItemAtPosition(i)).getName());
        }
        View page = navigator.getWindow().getDecorView();
        // The decor view already has its size because Watch.open ran the activity through setup
        // and idled the looper.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        // The relative path resolves from the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream png = new FileOutputStream("target/launcher.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }

        ListView order = (ListView) Watch.page(navigator, 1).getView().findViewById(R.id.appSequenceList);
        System.out.println("Page 2, app order:");
        for (int i = 0; i < order.getChildCount(); i++) {
            View row = order.getChildAt(i);
            // A button is marked only when VISIBLE; INVISIBLE and GONE both print nothing.
            System.out.println("  " + ((TextView) row.findViewById(R.id.sortItemText)).getText()
                    + (row.findViewById(R.id.sortUpButton).getVisibility() == View.VISIBLE ? "  [up]" : "")
                    + (row.findViewById(R.id.sortDownButton).getVisibility() == View.VISIBLE ? "  [down]" : ""));
        }

        // The spinner's parent is taken to hold all of the page's controls.
        ViewGroup controls = (ViewGroup) Watch.page(navigator, 2).getView().findViewById(R.id.displayStyleSpinner).getParent();
        System.out.println("Page 3, swipe settings:");
        for (int i = 0; i < controls.getChildCount(); i++) {
            View control = controls.getChildAt(i);
            // getResourceEntryName throws Resources.NotFoundException for a child without an id,
            // so every control here needs one.
            String name = navigator.getResources().getResourceEntryName(control.getId());
            if (control instanceof Spinner) {
                name += ": " + ((AdapterView<?>) control).getSelectedItem();
            }
            System.out.println("  " + (control instanceof CircledImageView ? "button " : "") + name);
        }

        // width and height are in pixels.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) TouchListenerService.mView.getLayoutParams();
        System.out.println("TouchListenerService's swipe strip window: " + params.width + " x " + params.height + " px");
    }
}
