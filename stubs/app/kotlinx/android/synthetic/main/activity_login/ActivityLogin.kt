// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from layout
// activity_login (the plugin is not served for this Kotlin): each id is a findViewById.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import io.syteno.storysaverforinsta.R

val Activity.textview_login_title: TextView get() = findViewById(R.id.textview_login_title)
val Activity.button_sign_in: Button get() = findViewById(R.id.button_sign_in)
val Activity.button_sign_in_fb: Button get() = findViewById(R.id.button_sign_in_fb)
