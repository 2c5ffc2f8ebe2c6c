/*
 * Shows a user-search screen in which a toolbar SearchView sends each non-blank query to
 * SearchViewModel, and the view model's usersLiveData, events and liveEvents streams drive the
 * list, the progress bar and the error views. onCreate wires the view model and RecyclerView
 * first, and onCreateOptionsMenu then builds the SearchView, whose listener calls that view model.
 * The query text survives recreation through onSaveInstanceState and is replayed when the menu is
 * built. Loading events toggle the spinner, and failures become inline error text, a Snackbar, or
 * a jump to VerificationActivity.
 */
package io.syteno.storysaverforinsta.ui.search

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import io.syteno.storysaverforinsta.R
import app.base.Event as Failure
import app.util.setBackgroundColorRes
import app.util.setTextColorRes
import app.coroutines.QueuedEvent as Event
import app.domain.error.MessageError as ErrorMessage
import app.domain.error.EmptyResultError as NetworkError
import app.domain.error.UnknownError as NoConnection
import app.domain.error.UrlError as VerificationRequired
import app.feed.ReelUserAdapter
import app.ui.list.ListDividerDecoration
import io.syteno.storysaverforinsta.ui.verification.VerificationActivity
import kotlinx.android.synthetic.main.activity_search.*
import unnamed.SearchCallback
import app.search.ItemCountFunction as SearchItemCount
import app.search.SearchActivityTouchListener as SearchTouchListener
import app.search.SearchViewModel
import app.search.SearchViewModelFactory
import app.search.UserAtFunction as SearchItemGetter

class SearchActivity : AppCompatActivity() {
  companion object {
    fun createIntent(context: Context): Intent =
      Intent(context, SearchActivity::class.java)

    /**
     * Bundle key for the query text, written in onSaveInstanceState and read back in onCreate.
     */
    private const val QUERY_KEY = "io.syteno.storysaverforinsta.QUERY_KEY"
  }

  /**
   * Built on first access, which happens in onCreate when it is attached to the RecyclerView; its
   * count, item lookup and click handlers are objects constructed around this activity.
   */
  private val adapter by lazy {
    ReelUserAdapter(
      itemCount = SearchItemCount(this),
      onItemClick = SearchCallback(0, this),
      getItem = SearchItemGetter(this),
      onAvatarClick = SearchCallback(1, this),
      onFavoriteClick = SearchCallback(2, this)
    )
  }
  /**
   * Set in onCreate; the query listener in onCreateOptionsMenu reads it, so onCreate must run
   * first or the read throws.
   */
  lateinit var viewModel: SearchViewModel

  /**
   * Null until onCreateOptionsMenu runs, and while it is null onSaveInstanceState saves no query.
   */
  private var searchView: SearchView? = null
  private var savedQuery = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_search)
    setSupportActionBar(toolbar)

    // The default covers a missing key, and the elvis covers a null bundle on first launch, so
    // savedQuery is never null.
    savedQuery = savedInstanceState?.getString(QUERY_KEY, "") ?: ""

    // SRC_IN keeps the spinner drawable's shape but replaces its colour with the app's progress
    // colour.
    progressbar_search.indeterminateDrawable.setColorFilter(
      ContextCompat.getColor(this, R.color.progress_bar_color),
      PorterDuff.Mode.SRC_IN
    )

    supportActionBar?.apply {
      setDisplayShowTitleEnabled(false)
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowHomeEnabled(true)
    }
    // Makes the toolbar's up arrow behave like the back button.
    toolbar.setNavigationOnClickListener { onBackPressed() }

    // The provider hands back the same SearchViewModel after a configuration change, so results
    // and pending events survive rotation.
    viewModel = ViewModelProvider(this, SearchViewModelFactory())[SearchViewModel::class.java]

    val layoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
    recyclerview_search.layoutManager = layoutManager
    recyclerview_search.adapter = adapter
    recyclerview_search.addItemDecoration(ListDividerDecoration(this, RecyclerView.VERTICAL, R.drawable.divider))
    recyclerview_search.setOnTouchListener(SearchTouchListener(this, layoutManager))

    // A non-null update redraws the whole list and makes it visible again after loading or an
    // error hid it.
    viewModel.usersLiveData.observe(this, Observer {
      if (null != it) {
        adapter.notifyDataSetChanged()
        recyclerview_search.visibility = View.VISIBLE
      }
    })
    // Drain every queued event in order
    viewModel.events.observe(this, Observer {
      // poll removes each event as it is handled, so a queue delivered again after recreation has
      // nothing left to replay.
      while (!it.isNullOrEmpty()) handleEvent(it.poll() as Event)
    })
    viewModel.liveEvents.observe(this, Observer {
      if (null != it) handleFailure(it)
    })
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_search, menu)

    val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
    val searchableInfo = searchManager.getSearchableInfo(componentName)
    val searchMenuItem = menu.findItem(R.id.action_search)
    // isIconified false plus onActionViewExpanded open the field at once, and the maximum width
    // lets it fill the toolbar.
    val searchView = (searchMenuItem.actionView as SearchView).apply {
      setSearchableInfo(searchableInfo)
      isIconified = false
      onActionViewExpanded()
      maxWidth = Int.MAX_VALUE
      setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String?): Boolean {
          // Each non-blank keystroke starts a search; clearing the field leaves the previous
          // results on screen.
          if (null != newText && newText.isNotBlank()) viewModel.searchUser(newText)
          return true
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
          if (null != query && query.isNotBlank()) {
            // Dropping focus from the field lets the keyboard close after an explicit submit.
            clearFocus()
            viewModel.searchUser(query)
          }
          return true
        }
      })
    }
    // With submit set to true, a restored non-blank query runs its search again, while the empty
    // default fails the blank check and does nothing.
    searchView.setQuery(savedQuery, true)
    this.searchView = searchView
    return true
  }

  override fun onDestroy() {
    super.onDestroy()
    // Cancels outstanding Picasso requests tagged with the adapter's class name.
    Picasso.get().cancelTag(ReelUserAdapter::class.java.name)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    searchView?.let { outState.putString(QUERY_KEY, it.query.toString()) }
  }

  private fun handleEvent(event: Event) {
    // Only LoadingState is acted on; other queued events are dequeued and dropped. A finished load
    // hides only the spinner, because the list reappears when usersLiveData emits.
    if (event is SearchViewModel.LoadingState) {
      if (event.loading) {
        textview_search_error.visibility = View.GONE
        progressbar_search.visibility = View.VISIBLE
        recyclerview_search.visibility = View.INVISIBLE
      } else progressbar_search.visibility = View.GONE
    }
  }

  private fun handleFailure(failure: Failure) {
    // Failure types not listed here are ignored.
    when (failure) {
      is VerificationRequired -> {
        showError(failure.message)
        val intent = VerificationActivity.createIntent(this)
        // The verification URL travels to VerificationActivity as an intent extra under this key.
        intent.putExtra("io.syteno.storysaverforinsta.EXTRA_VERIFICATION_URL", failure.url)
        startActivity(intent)
      }
      is NetworkError -> {
        val snack = Snackbar.make(recyclerview_search, R.string.snackbar_network_error, Snackbar.LENGTH_LONG)
        snack.setTextColorRes(R.color.md_white)
        snack.setBackgroundColorRes(R.color.md_green)
        snack.show()
      }
      is NoConnection -> showError(getString(R.string.common_no_connection))
      is ErrorMessage -> showError(failure.message)
      else -> {}
    }
  }

  private fun showError(error: String) {
    // For a prefix string P and error text E the view shows "P" on one line and "E" on the next.
    textview_search_error.text = String.format("%s\n%s", getString(R.string.no_results_prefix_error_message), error)
    textview_search_error.visibility = View.VISIBLE
    progressbar_search.visibility = View.GONE
    recyclerview_search.visibility = View.INVISIBLE
  }
}
