/*
 * Tests SearchActivity as reached from MainActivity's search menu item: the users a typed query
 * lists, the favourite mark and heart on each result, hiding the keyboard on touch, the
 * empty-result row, and how a challenge, a missing connection and an empty cookie are shown.
 * openFromMain builds SearchActivity from the intent MainActivity started, so the screen gets the
 * same extras as in the app. Queries go through the toolbar's SearchView; results are read from
 * search.viewModel and from the list after a forced layout.
 */
package io.syteno.storysaverforinsta.ui.search

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import io.syteno.storysaverforinsta.AppTestBase
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.model.data.database.FavoriteDb
import io.syteno.storysaverforinsta.ui.reel.MainActivity
import io.syteno.storysaverforinsta.ui.verification.VerificationActivity
import android.net.ConnectivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest : AppTestBase() {

    private fun openFromMain(account: String): SearchActivity {
        app.cookieHelper.setCookie(startServer().signIn(account))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.action_search)
        val search = Robolectric.buildActivity(SearchActivity::class.java, nextStarted()).setup().get()
        // Lets work queued during setup run before the first query.
        idle()
        return search
    }

    private fun query(search: SearchActivity, text: String) {
        val item = search.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)
        // Typed, not submitted: one search per query, so no late answer of a second one overwrites
        // what the next query shows.
        (item.actionView as SearchView).setQuery(text, false)
    }

    /**
     * Measures and lays out the list at 480 by 800 on every call, so view holders exist for the
     * positions read afterwards.
     */
    private fun list(search: SearchActivity) = search.findViewById<RecyclerView>(R.id.recyclerview_search).apply {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 800)
    }

    private fun errorText(search: SearchActivity) = search.findViewById<TextView>(R.id.textview_search_error)

    @Test
    fun aQueryListsMatchingUsersWithTheirFavouriteMarkAndTheHeartAddsOne() {
        // carol, pk 1003, is a favourite before the screen opens.
        app.database.favoriteDao().insert(FavoriteDb(null, "carol", "", "Carol Cook", "1003"))
        val search = openFromMain("alice")
        // "o" is expected to match bob and carol, in that order.
        query(search, "o")
        waitFor { search.viewModel.getItemCount() == 2 }
        assertEquals(listOf("bob", "carol"), (0..1).map { search.viewModel.getUser(it).username })
        val bob = list(search).findViewHolderForAdapterPosition(0)!!.itemView
        assertFalse(bob.findViewById<View>(R.id.favorite).isSelected)
        // carol at position 1 shows the heart selected because of the row inserted above; bob at 0
        // does not.
        assertTrue(list(search).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.favorite).isSelected)
        bob.findViewById<View>(R.id.favorite).performClick()
        // The heart on bob adds his pk 1002 next to carol's 1003.
        assertEquals(setOf("1002", "1003"), app.database.favoriteDao().getFavorites().map { it.pk }.toSet())

        val imm = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(list(search), 0)
        val now = SystemClock.uptimeMillis()
        // After the keyboard is shown, a single down touch on the list at y 700 is expected to
        // hide it.
        list(search).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 700f, 0))
        assertFalse(shadowOf(imm).isSoftInputVisible)

        query(search, "nobody")
        waitFor { search.viewModel.getItemCount() == 0 }
        // With no match the list still has one row, at position 0, holding the empty_users text.
        assertEquals(search.getString(R.string.empty_users),
            list(search).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.text).text)
    }

    @Test
    fun failuresShowWhatTheScreenMapsThemTo() {
        val search = openFromMain("erin")
        query(search, "bob")
        waitFor { errorText(search).visibility == View.VISIBLE }
        // erin's session is answered with a challenge: the error text ends with
        // challenge_required, and VerificationActivity is started with the challenge page.
        assertTrue(errorText(search).text.endsWith("challenge_required"))
        val verification = nextStarted()
        assertEquals(VerificationActivity::class.java.name, verification.component!!.className)
        assertEquals("https://www.instagram.com/challenge/1005/",
            verification.getStringExtra("io.syteno.storysaverforinsta.EXTRA_VERIFICATION_URL"))

        // Switching back to alice leaves the missing network as the only cause of the next
        // failure.
        app.cookieHelper.setCookie(startedServer().signIn("alice"))
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        query(search, "carol")
        waitFor { errorText(search).text.endsWith(search.getString(R.string.common_no_connection)) }

        // With the cookie cleared and no network still set, the failure appears as a snackbar with
        // snackbar_network_error, not in the error text.
        app.cookieHelper.setCookie("")
        query(search, "dave")
        // The snackbar's text view can only be found once the snackbar is shown, so the wait is
        // for it to exist.
        waitFor { search.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(search.getString(R.string.snackbar_network_error),
            search.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
    }
}
