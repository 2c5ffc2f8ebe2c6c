/*
 * A compound view that shows the chosen string of a list in a label, next to an arrow image that
 * can be turned with a short animation. Every constructor inflates the item_spinner layout into
 * this view and looks up the label and arrow, so both exist before any other call. The list is
 * given through setContentList, and setSelection then copies the chosen entry into the label.
 */
package io.syteno.storysaverforinsta.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.syteno.storysaverforinsta.R;

import java.util.List;

public class YobaSpinner extends RelativeLayout {
  public List <String> items;
  public TextView label;
  public ImageView arrow;
  public LayoutInflater inflater;
  /**
   * Flag held for callers through getDown and setDown; it starts true.
   */
  public Boolean down = true;
  /**
   * Index of the shown item; setSelection updates it together with the label, while setCurrentId
   * changes only the index.
   */
  public int currentId = 0;

  public YobaSpinner(Context context) {
    super(context);
    init(context);
  }

  public  YobaSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public  YobaSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @TargetApi(21)
  public YobaSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }


  /**
   * With attachToRoot true the layout's views become children of this view, and the returned v is
   * this view itself.
   */
  public void init(Context context) {
    inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.item_spinner,this,true);
    label = (TextView)v.findViewById(R.id.spinnerText);
    arrow = (ImageView)v.findViewById(R.id.spinnerArrow);
  }

  /**
   * Needs setContentList first; negative positions are ignored, and a position at or past the list
   * size throws IndexOutOfBoundsException.
   */
  public void setSelection(int position) {
    if (position>=0){
      currentId = position;
      label.setText(items.get(position));
    }
  }

  /**
   * Animates to an absolute angle over 100 ms, so calling it twice with 180 turns the arrow only
   * once.
   */
  public void rotateArrow(float rotation) {
    arrow.animate().rotation(rotation).setDuration(100).start();
  }

  public List<String> getContentList() {
    return items;
  }

  public int getCurrentId() {
    return currentId;
  }

  public Boolean getDown() {
    return down;
  }

  public LayoutInflater getInflater() {
    return inflater;
  }

  public void setContentList(List<String> items) {
    this.items = items;
  }

  public void setCurrentId(int currentId) {
    this.currentId = currentId;
  }

  public void setDown(Boolean down) {
    this.down = down;
  }

  public void setInflater(LayoutInflater inflater) {
    this.inflater = inflater;
  }
}
