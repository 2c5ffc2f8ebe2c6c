/*
 * Touch listener that hides the soft keyboard for the touched view's window on each touch event,
 * then hands the touch on to the view's click handling.
 */
package app.search

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import io.syteno.storysaverforinsta.ui.search.SearchActivity

class SearchActivityTouchListener(
    val activity: SearchActivity,
    manager: LinearLayoutManager
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
        // The event counts as consumed only when performClick reports that a click handler ran.
        return v.performClick()
    }
}
