/*
 * Shows one string from a caller-supplied list as a title beside an arrow image, inside a layout
 * inflated into this RelativeLayout. Callers hand over the list with setContentList, then pick an
 * entry by index with setSelection, which both stores the index and updates the title. rotate
 * animates the arrow separately. The down flag and current index are only stored and returned
 * through accessors, so setContentList must run before the first setSelection.
 */
package io.syteno.storysaverforinsta.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.syteno.storysaverforinsta.R;

import java.util.ArrayList;

public class AwesomeSpinner extends RelativeLayout {

    private ArrayList<String> mContentList;
    private Boolean           mIsDown = true;
    private int               mCurrentId = 0;

    private LayoutInflater mInflater;
    private TextView mTitle;
    private ImageView mArrow;

    public AwesomeSpinner(Context context) {
        super(context);
        bind(context);
    }

    public AwesomeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        bind(context);
    }

    public AwesomeSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bind(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AwesomeSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bind(context);
    }

    /**
     * Every constructor ends here, so the title and arrow views exist before any setter runs; with
     * attachToRoot true, the layout's views become children of this view and the returned v is
     * this view itself.
     */
    public void bind(Context context) {
        mInflater = LayoutInflater.from(context);
        View v = mInflater.inflate(R.layout.awesome_spinner, this, true);

        mTitle = (TextView) v.findViewById(R.id.title);
        mArrow = (ImageView) v.findViewById(R.id.button_drop_down);
    }

    /**
     * Negative ids are ignored, leaving title and index unchanged; a null list, or an id at or
     * past its size, throws from get. With list [a, b, c], setSelection(2) stores 2 and shows "c".
     */
    public void setSelection(int id) {
        if (id >= 0) {
            mCurrentId = id;
            mTitle.setText(mContentList.get(id));
        }
    }

    /**
     * The rotation is absolute, not added on, so rotate(180) twice leaves the arrow at 180
     * degrees; each turn runs over 100 ms.
     */
    public void rotate(float angle) {
        mArrow.animate().rotation(angle).setDuration(100).start();
    }

    public ArrayList<String> getContentList() {
        return mContentList;
    }

    public void setContentList(ArrayList<String> contentList) {
        mContentList = contentList;
    }

    public Boolean isDown() {
        return mIsDown;
    }

    public void setDown(Boolean down) {
        mIsDown = down;
    }

    public int getCurrentId() {
        return mCurrentId;
    }

    /**
     * Unlike setSelection, this changes the index without updating the title.
     */
    public void setCurrentId(int currentId) {
        mCurrentId = currentId;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public void setInflater(LayoutInflater inflater) {
        mInflater = inflater;
    }
}
