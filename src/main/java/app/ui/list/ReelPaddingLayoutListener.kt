package app.ui.list

import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.ui.reel.MainActivity

class ReelPaddingLayoutListener(private val activity: MainActivity) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The header height is only known after layout, so padding is applied here rather than at
     * creation.
     */
    override fun onGlobalLayout() {
        val stories = activity.findViewById<RecyclerView>(R.id.recyclerview_reel_accounts)
        //add top padding of the picture height to the recycler view
        //so that username list will start below the navigation header
        // Remember that we must set it on parent frameLayout of reel recycler view

        (stories.parent as FrameLayout).setPadding(0, activity.navHeaderView.height, 0, 0)

        //do not listen for layout change no more!
        activity.navHeaderView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
