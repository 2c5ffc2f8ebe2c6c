// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from layout
// activity_highlights (the plugin is not served for this Kotlin): each id is a findViewById.
package kotlinx.android.synthetic.main.activity_highlights

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.ui.widget.MediaRecycler

val Activity.recyclerview_highlights: MediaRecycler get() = findViewById(R.id.recyclerview_highlights)
val Activity.textview_highlights_error: TextView get() = findViewById(R.id.textview_highlights_error)
val Activity.textview_highlights_empty: TextView get() = findViewById(R.id.textview_highlights_empty)
val Activity.progressbar_highlights: ProgressBar get() = findViewById(R.id.progressbar_highlights)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
