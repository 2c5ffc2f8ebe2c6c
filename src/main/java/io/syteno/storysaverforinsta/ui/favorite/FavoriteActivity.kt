/*
 * Shows the user's favorites in a vertical RecyclerView whose adapter is assembled from function
 * objects bound to this activity, and keeps that list in step with FavoriteViewModel. In onCreate
 * the list is wired up and two observers are registered before viewModel.init() runs. One observer
 * rebinds the adapter on every non-null item list. The other drains a queue of events into
 * handleEvent, which switches between spinner and list and asks Appodeal to cache native ads.
 */
package io.syteno.storysaverforinsta.ui.favorite

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.favorite.viewmodel.FavoriteItemFunction
import app.favorite.viewmodel.FavoriteSizeFunction
import app.favorite.viewmodel.FavoriteViewModel
import app.favorite.viewmodel.FavoriteViewModelFactory
import app.feed.ReelUserAdapter
import app.ui.list.ListDividerDecoration
import com.appodeal.ads.Appodeal
import com.squareup.picasso.Picasso
import io.syteno.storysaverforinsta.R
import app.coroutines.QueuedEvent as Event
import kotlinx.android.synthetic.main.activity_favorite.*
import unnamed.FavoriteAdapterFunction
import java.util.Queue

class FavoriteActivity : AppCompatActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, FavoriteActivity::class.java)
        }

        /**
         * Reads the lateinit viewModel, so a call before onCreate has assigned it throws
         * UninitializedPropertyAccessException.
         */
        fun viewModelOf(activity: FavoriteActivity) = activity.viewModel
    }

    /**
     * Created lazily on first access in onCreate; the three FavoriteAdapterFunction instances
     * differ only in the integer 0, 1 or 2 passed with the activity.
     */
    private val adapter: ReelUserAdapter by lazy {
        ReelUserAdapter(
                FavoriteSizeFunction(this),
                FavoriteAdapterFunction(0, this),
                FavoriteItemFunction(this),
                FavoriteAdapterFunction(1, this),
                FavoriteAdapterFunction(2, this)
        )
    }

    lateinit var viewModel: FavoriteViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_favorite)

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_primary_24dp)
        setSupportActionBar(toolbar)

        val drawable = progressbar_favorite.indeterminateDrawable
        // SRC_IN keeps the spinner's shape and replaces its colour with the green from resources.
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.primaryGreen), PorterDuff.Mode.SRC_IN)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // The factory-backed provider hands back the same FavoriteViewModel for this activity
        // across configuration changes.
        viewModel = ViewModelProviders.of(this, FavoriteViewModelFactory()).get(FavoriteViewModel::class.java)

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        // hidden until the first loading has finished
        recyclerview_favorites.visibility = View.INVISIBLE
        recyclerview_favorites.layoutManager = linearLayoutManager
        recyclerview_favorites.adapter = adapter
        recyclerview_favorites.addItemDecoration(
                ListDividerDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.bg_list_divider)
        )

        // The emitted list is not handed to the adapter; any non-null emission only triggers a
        // full rebind.
        viewModel.itemsLiveData.observe(this, Observer { items ->
            if (items != null) {
                adapter.notifyDataSetChanged()
            }
        })
        // Each emission empties the whole queue in order, and poll removes every event so this
        // observer never handles one twice.
        viewModel.events.observe(this, Observer<Queue<*>> { queue ->
            while (queue != null && !queue.isEmpty()) {
                handleEvent(queue.poll() as Event)
            }
        })

        // Runs after both observers exist, so the first loading events go through them.
        viewModel.init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels Picasso requests tagged with the adapter's class name once the activity is gone.
        Picasso.get().cancelTag(ReelUserAdapter::class.java.name)
    }


    private fun handleEvent(e: Event) {
        if (e is FavoriteViewModel.LoadingState) {
            val isLoading = e.isLoading
            // A true state shows the spinner; false removes it with GONE and reveals the list,
            // which nothing hides again afterwards.
            progressbar_favorite.visibility = if (isLoading) View.VISIBLE else View.GONE
            if (!isLoading) {
                recyclerview_favorites.visibility = View.VISIBLE
            }
        } else if (e is FavoriteViewModel.PageSelectedState) {
            // The event's page value is passed as the third argument when caching native ads.
            Appodeal.cache(this, Appodeal.NATIVE, e.page)
        }
    }
}
