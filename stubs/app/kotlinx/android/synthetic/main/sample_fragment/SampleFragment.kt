// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from layout
// sample_fragment (the plugin is not served for this Kotlin): each id is a findViewById on the
// fragment's view.
package kotlinx.android.synthetic.main.sample_fragment

import android.widget.Button
import androidx.fragment.app.Fragment
import io.syteno.storysaverforinsta.R

val Fragment.save_cookie_to_memory: Button get() = requireView().findViewById(R.id.save_cookie_to_memory)
val Fragment.clear_cookie: Button get() = requireView().findViewById(R.id.clear_cookie)
val Fragment.save_cookie_to_preferences: Button get() = requireView().findViewById(R.id.save_cookie_to_preferences)
val Fragment.david_beckham: Button get() = requireView().findViewById(R.id.david_beckham)
