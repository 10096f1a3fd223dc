/*
 * Stand-in for the wearable support library's CircledImageView, which no registry serves: a plain
 * ImageView, as the app only inflates it and listens for clicks.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircledImageView extends ImageView {

    public CircledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
