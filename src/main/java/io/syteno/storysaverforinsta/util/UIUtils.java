package io.syteno.storysaverforinsta.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

/**
 * Screen size and view sizing for the player.
 */
public final class UIUtils {
    /** The screen's width and height in pixels. */
    public static List<Integer> getScreenMeasurements(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return Arrays.asList(metrics.widthPixels, metrics.heightPixels);
    }

    public static void resizeView(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
