/*
 * Handles taps from the reel rows by switching on the id of the tapped view. A heart tap flips the
 * adapter's flag first, then saves or deletes the favorite by pk and colors the heart from that
 * new flag. A picture tap opens a profile intent. A row tap opens the media screen for a user, or
 * a fixed profile for an owner-only tray.
 */
package app.ui.list

import android.view.View
import android.widget.AdapterView
import app.analytics.AnalyticsTracker
import app.analytics.event.ScreenViewEvent
import core.utils.android.ext.Utils
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.model.data.database.FavoriteDb
import io.syteno.storysaverforinsta.ui.media.MediaActivity
import io.syteno.storysaverforinsta.ui.reel.MainActivity

class ReelItemClickListener(private val activity: MainActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, viewId: Int, position: Long) {
        when (viewId) {
            R.id.imageview_item_reel_favorite -> {
                //click on favorite button
                val user = activity.reelAdapter.getItem(position.toInt()).user
                user?.let {
                    // The flag is toggled before it is read, so insert runs when the row has just
                    // become selected.
                    activity.reelAdapter.toggleSelections(position.toInt())

                    val presenter = activity.presenter
                    if (activity.reelAdapter.isSelected(position.toInt())) {
                        // The id is passed as null and the stored row is matched later by pk.
                        val favorite = FavoriteDb(null, user.username, user.profilePicUrl, user.fullname, user.pk)
                        presenter.favoriteInteractor.favoriteDao.insert(favorite)
                    } else {
                        presenter.favoriteInteractor.favoriteDao.deleteByPk(user.pk)
                    }

                    //change heart color
                    view!!.isSelected = activity.reelAdapter.isSelected(position.toInt())
                }
            }

            R.id.imageview_item_reel_userpic -> {
                //click on picture, so we start the appropriate profile activity
                activity.startActivity(Utils.createProfileIntent(activity.packageManager, activity.reelAdapter.getItem(position.toInt()).user?.username
                        ?: "example_account"))
            }

            R.id.layout_item_reel -> {
                //click on account username
                val tray = activity.reelAdapter.getItem(position.toInt())
                val user = tray.user
                val sponsor = tray.owner

                if (user != null) {
                    //start the media activity
                    val intent = MediaActivity.createIntent(activity)
                    // The media screen receives the username as its title and the pk under these
                    // keys, and an analytics event is sent before it starts.
                    intent.putExtra("io.syteno.storysaverforinsta.TITLE_KEY", user.username)
                    intent.putExtra("io.syteno.storysaverforinsta.PK_KEY", user.pk)
                    AnalyticsTracker.instance.dispatch(ScreenViewEvent("Media", 63L))

                    activity.startActivity(intent)
                } else if (sponsor != null) {
                    //open the profile
                    activity.startActivity(Utils.createProfileIntent(activity.packageManager, "example_account"))
                }
            }
        }
    }
}
