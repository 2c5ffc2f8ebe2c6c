// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from layout
// activity_favorite (the plugin is not served for this Kotlin): each id is a findViewById.
package kotlinx.android.synthetic.main.activity_favorite

import android.app.Activity
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import io.syteno.storysaverforinsta.R

val Activity.recyclerview_favorites: RecyclerView get() = findViewById(R.id.recyclerview_favorites)
val Activity.progressbar_favorite: ProgressBar get() = findViewById(R.id.progressbar_favorite)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
