/*
 * Base for a pull-to-refresh indicator: a subclass draws it, receives the pull progress through
 * setProgress and runs its animation through the Animatable methods. The layout passed in stays
 * public for subclasses; alpha and colour filters are ignored, and getOpacity always reports the
 * drawable as translucent.
 */
package app.ui.refresh.indicator;

import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import io.syteno.storysaverforinsta.ui.widget.refresh.PullRefreshLayout;

/**
 * The indicator that a PullRefreshLayout shows: setProgress follows the pull, start and stop the
 * refresh.
 */
public abstract class RefreshDrawable extends Drawable implements Animatable {
    public PullRefreshLayout layout;

    public RefreshDrawable(PullRefreshLayout layout) {
        this.layout = layout;
    }

    public abstract void setProgress(float progress);

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
