// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from layout
// activity_search (the plugin is not served for this Kotlin): each id is a findViewById.
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import io.syteno.storysaverforinsta.R

val Activity.recyclerview_search: RecyclerView get() = findViewById(R.id.recyclerview_search)
val Activity.textview_search_error: TextView get() = findViewById(R.id.textview_search_error)
val Activity.progressbar_search: ProgressBar get() = findViewById(R.id.progressbar_search)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
