package unnamed

import android.app.Activity
import app.analytics.AnalyticsTracker
import app.analytics.event.ScreenViewEvent
import core.utils.android.ext.Utils
import io.syteno.storysaverforinsta.entity.ReelUser
import io.syteno.storysaverforinsta.ui.favorite.FavoriteActivity
import io.syteno.storysaverforinsta.ui.media.MediaActivity
import io.syteno.storysaverforinsta.ui.search.SearchActivity

/**
 * Taps on a row of the favourites list: 0 the row opens the user's media screen, 1 the avatar the
 * profile, 2 the heart toggles the favourite.
 */
class FavoriteAdapterFunction(private val id: Int, private val activity: FavoriteActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val viewModel = FavoriteActivity.viewModelOf(activity)
        onUserTap(id, activity, viewModel.getItem(position) as ReelUser) { viewModel.toggleFavorite(position) }
    }
}

/** The same taps on a row of the search results. */
class SearchCallback(private val id: Int, private val activity: SearchActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        onUserTap(id, activity, activity.viewModel.getUser(position)) { activity.viewModel.toggleFavorite(position) }
    }
}

private fun onUserTap(id: Int, activity: Activity, user: ReelUser, toggleFavorite: () -> Unit) {
    when (id) {
        0 -> {
            val intent = MediaActivity.createIntent(activity)
            intent.putExtra("io.syteno.storysaverforinsta.TITLE_KEY", user.username)
            intent.putExtra("io.syteno.storysaverforinsta.PK_KEY", user.pk)
            AnalyticsTracker.instance.dispatch(ScreenViewEvent("Media", 63L))
            activity.startActivity(intent)
        }
        1 -> activity.startActivity(Utils.createProfileIntent(activity.packageManager, user.username))
        2 -> toggleFavorite()
    }
}
