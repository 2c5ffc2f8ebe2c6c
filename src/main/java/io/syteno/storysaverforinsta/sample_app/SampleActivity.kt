/*
 * Shows SampleFragment in a bare activity: onCreate sets the activity_sample layout, then adds a
 * new fragment to its container view in one committed transaction.
 */
package io.syteno.storysaverforinsta.sample_app

import android.os.Bundle
import app.sample.SampleFragment
import io.syteno.storysaverforinsta.R
import androidx.appcompat.app.AppCompatActivity

class SampleActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sample)

        supportFragmentManager.beginTransaction()
                .add(R.id.container, SampleFragment())
                .commit()
    }
}
