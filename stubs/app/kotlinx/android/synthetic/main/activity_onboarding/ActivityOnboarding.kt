// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from layout
// activity_onboarding (the plugin is not served for this Kotlin): each id is a findViewById.
package kotlinx.android.synthetic.main.activity_onboarding

import android.app.Activity
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import io.syteno.storysaverforinsta.R

val Activity.viewpager_onboarding: ViewPager2 get() = findViewById(R.id.viewpager_onboarding)
val Activity.indicator_onboarding: DotsIndicator get() = findViewById(R.id.indicator_onboarding)
val Activity.button_onboarding_next: Button get() = findViewById(R.id.button_onboarding_next)
val Activity.button_onboarding_skip: Button get() = findViewById(R.id.button_onboarding_skip)
val Activity.button_onboarding_start: Button get() = findViewById(R.id.button_onboarding_start)
val Activity.button_onboarding_open: Button get() = findViewById(R.id.button_onboarding_open)
