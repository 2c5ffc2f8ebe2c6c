/*
 * Robolectric tests for the favourites screen: favourites stored through the favorite DAO appear
 * as rows, a row tap starts MediaActivity with the user's pk, an avatar tap starts a view intent,
 * and the heart removes a favourite. openFromMain signs in as alice on a test server, clicks the
 * favourites item in MainActivity's menu and builds FavoriteActivity from the intent that click
 * started, then waits for the list to show. row gives the list an exact size and a layout pass
 * before every lookup, because view holders exist only after layout.
 */
package io.syteno.storysaverforinsta.ui.favorite

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.syteno.storysaverforinsta.AppTestBase
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.model.data.database.FavoriteDb
import io.syteno.storysaverforinsta.ui.media.MediaActivity
import io.syteno.storysaverforinsta.ui.reel.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FavoriteActivityTest : AppTestBase() {

    private fun openFromMain(): FavoriteActivity {
        app.cookieHelper.setCookie(startServer().signIn("alice"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.action_favorites)
        val favorites = Robolectric.buildActivity(FavoriteActivity::class.java, nextStarted()).setup().get()
        waitFor { list(favorites).visibility == View.VISIBLE }
        return favorites
    }

    private fun list(activity: FavoriteActivity) = activity.findViewById<RecyclerView>(R.id.recyclerview_favorites)

    private fun row(activity: FavoriteActivity, position: Int): View {
        // Without an exact measure and a layout pass the RecyclerView has no view holders, so
        // findViewHolderForAdapterPosition would give null and the !! below would fail.
        list(activity).measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list(activity).layout(0, 0, 480, 800)
        return list(activity).findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun listsTheFavouritesAndTheHeartRemovesOne() {
        val dao = app.database.favoriteDao()
        // Bob is inserted before Carol, and the checks expect that order: bob at row 0, Carol Cook
        // at row 1.
        dao.insert(FavoriteDb(null, "bob", "", "Bob Baker", "1002"))
        dao.insert(FavoriteDb(null, "carol", "", "Carol Cook", "1003"))
        val favorites = openFromMain()
        assertEquals(View.GONE, favorites.findViewById<View>(R.id.progressbar_favorite).visibility)
        assertEquals("bob", row(favorites, 0).findViewById<TextView>(R.id.username).text)
        assertEquals("Carol Cook", row(favorites, 1).findViewById<TextView>(R.id.fullname).text)

        row(favorites, 1).performClick()
        val media = nextStarted()
        assertEquals(MediaActivity::class.java.name, media.component!!.className)
        assertEquals("1003", media.getStringExtra("io.syteno.storysaverforinsta.PK_KEY"))
        row(favorites, 1).findViewById<View>(R.id.avatar).performClick()
        assertEquals(Intent.ACTION_VIEW, nextStarted().action)

        // The heart at row 0 removes bob, leaving only pk 1003 in the table; after idle, the heart
        // now at row 0 must read as not selected.
        row(favorites, 0).findViewById<View>(R.id.favorite).performClick()
        assertEquals(listOf("1003"), dao.getFavorites().map { it.pk })
        idle()
        assertFalse(row(favorites, 0).findViewById<View>(R.id.favorite).isSelected)
    }

    @Test
    fun noFavouritesShowTheEmptyRow() {
        val favorites = openFromMain()
        // With no favourites inserted, row 0 still exists and carries the empty_users text.
        assertEquals(favorites.getString(R.string.empty_users), row(favorites, 0).findViewById<TextView>(R.id.text).text)
    }
}
