/*
 * Checks that YobaSpinner and AwesomeSpinner show the text of the selected item, and that
 * setSelection(-1) keeps the last valid selection.
 */
package io.syteno.storysaverforinsta.ui.widget

import android.widget.TextView
import io.syteno.storysaverforinsta.AppTestBase
import io.syteno.storysaverforinsta.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpinnersTest : AppTestBase() {

    @Test
    fun aSelectionShowsItsItemAndANegativeOneIsIgnored() {
        val yoba = YobaSpinner(app).apply { contentList = listOf("Stories", "Highlights") }
        yoba.setSelection(1)
        // After selecting 1, -1 must leave Highlights shown and currentId at 1.
        yoba.setSelection(-1)
        assertEquals("Highlights", yoba.findViewById<TextView>(R.id.spinnerText).text)
        assertEquals(1, yoba.currentId)

        val awesome = AwesomeSpinner(app).apply { contentList = arrayListOf("Photos", "Videos") }
        awesome.setSelection(0)
        // After selecting 0, -1 must leave Photos in the title.
        awesome.setSelection(-1)
        assertEquals("Photos", awesome.findViewById<TextView>(R.id.title).text)
    }
}
