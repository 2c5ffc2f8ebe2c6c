/*
 * Draws a pull-to-refresh indicator as a round-capped arc, 3 dp wide, that starts at the top of a
 * circle. While the user pulls, setProgress sets how far the arc reaches and blends its colour.
 * Once start is called, each draw advances a frame counter, recomputes rotation and colour, and
 * invalidates itself to request the next frame, until stop clears running. onBoundsChange must run
 * before draw, because arcBounds is created there. colors must hold at least two entries.
 */
package app.ui.refresh.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.TypedValue;

import io.syteno.storysaverforinsta.ui.widget.refresh.PullRefreshLayout;

public class CircularRefreshDrawable extends RefreshDrawable {
    public int offset;
    public int endOffset;
    public RectF arcBounds;
    public boolean running;
    public float rotation;
    public float sweepAngle;
    public int[] colors;
    public Paint paint;
    public Path path;
    public int frame;

    public CircularRefreshDrawable(Context context, PullRefreshLayout layout) {
        super(layout);
        new Handler();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(3));
        paint.setStrokeCap(Paint.Cap.ROUND);
        path = new Path();
    }

    public final int dpToPx(int dp) {
        // At a display density of 2, dpToPx(3) gives 6 pixels.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, (layout != null ? layout.getContext() : null)
                .getResources().getDisplayMetrics());
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the rotation from affecting anything drawn after the indicator.
        canvas.save();
        canvas.rotate(rotation, arcBounds.centerX(), arcBounds.centerY());
        path.reset();
        // 270 degrees is the top of the circle, and the arc sweeps clockwise from there.
        path.arcTo(arcBounds, 270, sweepAngle, true);
        canvas.drawPath(path, paint);
        canvas.restore();
        if (running) {
            // 200 frames per cycle, colour blend and rotation repeat every 50 frames
            frame = frame >= 200 ? 0 : frame + 1;
            int index = (frame == 200 ? 0 : frame) / 50;
            // For example, frame 75 gives fraction 25/50 = 0.5, which means a rotation of 180
            // degrees and a colour halfway between the two entries.
            float fraction = (float)(frame % 50) / 50;
            int color = colors[0];
            int nextColor = colors[1];
            paint.setColor(blendColors(fraction, color, nextColor));
            rotation = fraction * 360;
            invalidateSelf();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        offset = layout.getFinalOffset();
        endOffset = offset;
        // The result is a square of side offset, centred horizontally; at offset 200 and width
        // 1080 it spans 440 to 640.
        arcBounds = new RectF(bounds.width() / 2 - offset / 2, bounds.top, bounds.width() / 2 + offset / 2, bounds.top + endOffset);
        // The arc is inset 15 dp from each edge of that square.
        arcBounds.inset(dpToPx(15), dpToPx(15));
    }

    @Override
    public void start() {
        // The first running frame is 51, so rotation starts near 7.2 degrees.
        frame = 50;
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        rotation = 0;
    }

    @Override
    public void setProgress(float progress) {
        paint.setColor(blendColors(progress, colors[0], colors[1]));
        // At full progress the arc covers 340 degrees, which leaves a gap so it never closes into
        // a full ring.
        sweepAngle = progress * 340;
    }

    /**
     * Interpolates each ARGB channel linearly. For example, fraction 0.5 from 0xFF000000 to
     * 0xFFFFFFFF gives 255 + 0 for alpha and 0 + (int)127.5 = 127 for each colour channel, which
     * is 0xFF7F7F7F.
     */
    public final int blendColors(float fraction, int colorA, int colorB) {
        int[] colorARGB = new int[] {colorA >> 24 & 0xFF, colorA >> 16 & 0xFF, colorA >> 8 & 0xFF, colorA & 0xFF};
        int[] colorBARGB = new int[] {colorB >> 24 & 0xFF, colorB >> 16 & 0xFF, colorB >> 8 & 0xFF, colorB & 0xFF};
        return (colorARGB[0] + (int)((colorBARGB[0] - colorARGB[0]) * fraction)) << 24 |
                (colorARGB[1] + (int)((colorBARGB[1] - colorARGB[1]) * fraction)) << 16 |
                (colorARGB[2] + (int)((colorBARGB[2] - colorARGB[2]) * fraction)) << 8 |
                (colorARGB[3] + (int)((colorBARGB[3] - colorARGB[3]) * fraction));
    }
}
