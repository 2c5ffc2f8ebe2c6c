/*
 * Draws a drawable as a divider after each item of a RecyclerView: below items in vertical lists,
 * to their right in horizontal ones. getItemOffsets reserves the drawable's intrinsic size as
 * space after every child, and onDraw paints the drawable into that reserved strip, so the two
 * methods must use the same size. The orientation is fixed at construction.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;
    public int orientation;

    /**
     * Only DividerItemDecoration.VERTICAL or HORIZONTAL are accepted, and anything else throws
     * IllegalArgumentException; the drawable is loaded first, so it is fetched even when the
     * orientation is then rejected.
     */
    public ListDividerDecoration(Context context, int orientation, int resDrawable) {
        divider = ContextCompat.getDrawable(context, resDrawable);
        if (orientation != DividerItemDecoration.VERTICAL && orientation != DividerItemDecoration.HORIZONTAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Example: a 2px-high divider in a vertical list gives every item, the last one included,
        // a 2px bottom offset.
        if (orientation == DividerItemDecoration.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        if (orientation == DividerItemDecoration.VERTICAL) {
            // The divider spans the parent's content width: with width 1080 and 16px padding on
            // each side, it runs from 16 to 1064.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            // Only attached children are visited, so dividers are drawn just for the items
            // currently laid out.
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts below the child's bottom margin: a child ending at 200 with
                // an 8px margin gets a divider from 208 to 210 for a 2px drawable.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        } else {
            // Mirrors the vertical case: the divider covers the full content height and sits right
            // of each child's right margin.
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) child.getLayoutParams();

                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }
}
