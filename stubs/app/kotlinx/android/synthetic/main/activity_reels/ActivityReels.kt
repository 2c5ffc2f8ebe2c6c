// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from layout
// activity_reels (the plugin is not served for this Kotlin): each id is a findViewById.
package kotlinx.android.synthetic.main.activity_reels

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.syteno.storysaverforinsta.R

val Activity.recyclerviewpager_player_preview: RecyclerView get() = findViewById(R.id.recyclerviewpager_player_preview)
val Activity.textview_player_error: TextView get() = findViewById(R.id.textview_player_error)
val Activity.textview_player_empty: TextView get() = findViewById(R.id.textview_player_empty)
val Activity.progressbar_player: ProgressBar get() = findViewById(R.id.progressbar_player)
