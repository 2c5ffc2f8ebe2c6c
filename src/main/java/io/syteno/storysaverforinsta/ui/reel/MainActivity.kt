/*
 * The main screen activity, which is also the StoriesView that StoriesPresenter drives. onCreate
 * wires the toolbar drawer, the tray list with its refresh listener and the drawer's account list,
 * then asks the presenter for the tray, the user, an update check and file renaming, and the
 * presenter answers through the show callbacks. Each loaded tray resets the selection flags and
 * then asks for favourites, which the adapter merges in. Session loss, challenge pages and session
 * changes lead to sign-in, verification or a full recreate, and the activity finishes itself
 * whenever it hands over to sign-in.
 */
package io.syteno.storysaverforinsta.ui.reel

import android.content.Context
import android.content.Intent
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import app.download.FileDownloader
import app.ui.common.CertWarningDialog
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.stories.StoriesPresenter
import app.feed.stories.StoriesView
import app.ui.base.BaseMvpActivity
import app.ui.common.CircleTransformation
import app.ui.common.RecyclerTouchListener
import app.ui.list.DrawerClickListener
import app.ui.list.ReelAccountsAdapter
import app.ui.list.ReelItemActionListener
import app.ui.list.ReelItemClickListener
import app.ui.list.ReelPaddingLayoutListener
import app.ui.list.ReelRefreshListener
import app.ui.list.StoryAdapter
import com.squareup.picasso.Picasso
import io.syteno.storysaverforinsta.App
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.entity.payload.Tray
import io.syteno.storysaverforinsta.entity.payload.User
import io.syteno.storysaverforinsta.presentation.model.Favorite
import io.syteno.storysaverforinsta.ui.login.LoginActivity
import io.syteno.storysaverforinsta.ui.onboarding.OnboardingActivity
import io.syteno.storysaverforinsta.ui.favorite.FavoriteActivity
import io.syteno.storysaverforinsta.ui.search.SearchActivity
import io.syteno.storysaverforinsta.ui.history.HistoryActivity
import io.syteno.storysaverforinsta.ui.widget.PromoteBanner
import io.syteno.storysaverforinsta.ui.verification.VerificationActivity
import io.syteno.storysaverforinsta.ui.widget.refresh.PullRefreshLayout
import ui.highlights.UserUi
import java.io.File

/**
 * The main screen: the stories tray of the accounts the user follows, with pull-to-refresh and
 * favourite marks, and the drawer with the signed-in user and the stored accounts.
 */
class MainActivity : BaseMvpActivity<StoriesView, StoriesPresenter>(), StoriesView {
    companion object {
        /**
         * The intent carries no extras; the screen loads everything itself in onCreate.
         */
        fun createIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
    }

    lateinit var reelAdapter: ReelAccountsAdapter
    lateinit var navHeaderView: View
    /**
     * Built at construction because it takes no arguments; showUserInfo fills its items later.
     */
    val accountsAdapter = StoryAdapter()

    /**
     * A getter, not a cached field: each use looks the layout up again with findViewById.
     */
    private val refreshLayout get() = findViewById<PullRefreshLayout>(R.id.refreshlayout_reel)

    /**
     * Called from the base onCreate, so the presenter exists and has this activity attached before
     * the layout is set.
     */
    override fun createPresenter() = StoriesPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_main)
        setSupportActionBar(toolbar)
        val drawer = findViewById<DrawerLayout>(R.id.drawer_main)
        // The toggle ties the drawer to the toolbar's navigation button, and syncState makes the
        // icon match the drawer's current open or closed state.
        drawer.addDrawerListener(ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close).apply { syncState() })
        drawer.addDrawerListener(DrawerClickListener())

        // Taps on a tray row go to ReelItemClickListener, which is given this activity.
        reelAdapter = ReelAccountsAdapter(ReelItemClickListener(this))
        findViewById<RecyclerView>(R.id.recyclerview_reel).apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = reelAdapter
        }
        refreshLayout.setOnRefreshListener(ReelRefreshListener(this))

        navHeaderView = findViewById(R.id.layout_nav_header)
        navHeaderView.viewTreeObserver.addOnGlobalLayoutListener(ReelPaddingLayoutListener(this))
        findViewById<RecyclerView>(R.id.recyclerview_reel_accounts).apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = accountsAdapter
            // Inside apply, the second argument is this RecyclerView, not the activity.
            addOnItemTouchListener(RecyclerTouchListener(this@MainActivity, this, ReelItemActionListener(this@MainActivity)))
        }

        // Requested only after setup: showStories and showUserInfo use the lateinit reelAdapter
        // and the header views, so a result delivered before they are set would fail.
        presenter.loadReelsTray()
        presenter.loadUser()
        presenter.checkUpdate()
        presenter.renameFiles()
        findViewById<PromoteBanner>(R.id.promote_banner).setup()
        // The introduction is shown once, on the first start of this screen.
        if (!App.getInstance().preferences.pref.getBoolean("io.syteno.storysaverforinsta.PREF_ONBOARDING_SHOWN", false)) {
            startActivity(OnboardingActivity.createIntent(this))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The current account is identified by the username that showUserInfo last put in the
            // drawer header.
            R.id.action_remove_account -> presenter.removeUser(findViewById<TextView>(R.id.textview_nav_header_username).text.toString())
            R.id.action_sign_out -> presenter.removeUser(null)
            R.id.action_search -> startActivity(SearchActivity.createIntent(this))
            R.id.action_favorites -> startActivity(FavoriteActivity.createIntent(this))
            R.id.action_history -> startActivity(HistoryActivity.createIntent(this))
            else -> return super.onOptionsItemSelected(item)
        }
        // Each handled item returns true, so the base class never sees it.
        return true
    }

    /** A tap on the drawer's account list: a stored account becomes current, the footer adds one. */
    fun onAccountClicked(position: Int) {
        // Positions past the stored accounts open sign-in; e.g. with 2 accounts, a tap at position
        // 2 opens LoginActivity.
        if (position >= accountsAdapter.items.size) {
            startActivity(LoginActivity.createIntent(this))
            return
        }
        // Switching accounts means replacing the stored cookie; the tray and the user are then
        // reloaded under it.
        App.getInstance().cookieHelper.setCookie(accountsAdapter.items[position].cookie)
        findViewById<DrawerLayout>(R.id.drawer_main).closeDrawers()
        // attachView sets the view reference again and runs any actions queued while no view was
        // attached, before the reloads start.
        presenter.attachView(this)
        presenter.loadReelsTray()
        presenter.loadUser()
    }

    override fun showStories(tray: ArrayList<Tray>, forced: Boolean) {
        // The empty label depends only on whether this tray list is empty.
        findViewById<View>(R.id.textview_reel_empty).visibility = if (tray.isEmpty()) View.VISIBLE else View.GONE
        reelAdapter.trays = tray
        // A new all-false array sized to the new tray keeps the selections aligned with the trays
        // by index; earlier selections are dropped.
        reelAdapter.selections = BooleanArray(tray.size)
        reelAdapter.notifyDataSetChanged()
        // Favourites are requested after every tray load, so the marks apply to the rows just set.
        presenter.loadFavorites()
    }

    override fun showFavorites(data: List<Favorite>) = reelAdapter.updateFavorites(data)

    override fun showUserInfo(user: User, data: List<UserUi>) {
        findViewById<TextView>(R.id.textview_nav_header_username).text = user.username
        findViewById<TextView>(R.id.textview_nav_header_fullname).text = user.fullname
        // The placeholder shows until the picture loads, and CircleTransformation crops the
        // picture round.
        Picasso.get().load(user.profilePicUrl).placeholder(R.drawable.ic_account_circle)
            .transform(CircleTransformation()).into(findViewById<ImageView>(R.id.imageview_nav_header_userpic))
        // The new list replaces the previous accounts, and notifyDataSetChanged redraws every row.
        accountsAdapter.items = data
        accountsAdapter.notifyDataSetChanged()
    }

    override fun showProgress(show: Boolean) = setLoading(show)

    override fun setLoading(isLoading: Boolean) {
        // Hiding also ends the pull-to-refresh spinner; showing never starts it.
        if (!isLoading) refreshLayout.setRefreshing(false)
        // The centre bar shows only while loading with no pull-to-refresh running, so the two
        // spinners never show together.
        findViewById<ProgressBar>(R.id.progressbar_reel).visibility =
            if (isLoading && !refreshLayout.isRefreshing) View.VISIBLE else View.GONE
    }

    override fun showLoading() = setLoading(true)

    override fun hideLoading() = setLoading(false)

    override fun showEmptyState() {
        // Stops both spinners before the empty label shows.
        setLoading(false)
        findViewById<View>(R.id.textview_reel_empty).visibility = View.VISIBLE
    }

    override fun showMessage(message: String) {
        // An empty message is ignored, so callers can pass an empty string to show nothing.
        if (message.isNotEmpty()) Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /** An empty url means the session is gone: sign in again; a page url is a challenge to pass. */
    override fun showUrl(url: String) {
        // An empty url ends this screen and opens sign-in; any other url opens
        // VerificationActivity with the url as an extra and keeps this screen underneath.
        when {
            url.isEmpty() -> {
                startActivity(LoginActivity.createIntent(this))
                finish()
            }
            else -> startActivity(Intent(this, VerificationActivity::class.java)
                .putExtra("io.syteno.storysaverforinsta.EXTRA_VERIFICATION_URL", url))
        }
    }

    override fun showUpdateDialog(version: String, appType: String, content: String, mode: String, downloadUrl: String) {
        // Only mode "force" makes the dialog non-cancelable by back or outside taps; the Later
        // button still closes it.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.update_title, version))
            .setMessage(content)
            .setCancelable(mode != "force")
            .setPositiveButton(R.string.update_download) { _, _ ->
                presenter.downloadFile(FileDownloader.getInstance(this), downloadUrl)
            }
            .setNegativeButton(R.string.update_later, null)
            .show()
    }

    /** Tells which saved files the renaming gave new names. */
    override fun showRenamedFiles(files: Map<String, String>) =
        showMessage(getString(R.string.renamed_files, files.size))

    /** The downloaded update: hands it to the package installer. */
    override fun showDownloadedUpdate(data: String) {
        // data is the path of the saved file, which is first named in a toast and then opened as a
        // package archive.
        showMessage(getString(R.string.update_saved, data))
        try {
            startActivity(Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(File(data)), "application/vnd.android.package-archive"))
        } catch (e: ActivityNotFoundException) {
            // When no app handles the archive type, the error is only logged and the screen stays
            // as it is.
            e.printStackTrace()
        }
    }

    /** The session changed: with an account left the screen reloads for it, else sign in again. */
    override fun showSessionChanged() {
        val cookies = App.getInstance().cookieHelper
        // The cookie stored now decides: a session cookie keeps the user here, and recreate runs
        // onCreate's loads again; otherwise sign-in opens and this screen finishes.
        if (cookies.isSessionCookie(cookies.getCookie())) {
            recreate()
        } else {
            startActivity(LoginActivity.createIntent(this))
            finish()
        }
    }

    /**
     * A failed load shows the same empty state as showEmptyState.
     */
    override fun showRetry() = showEmptyState()

    /** The server's certificate failed: the user may proceed anyway. */
    override fun showCertWarning() {
        CertWarningDialog(this).show()
    }

    /**
     * A refresh request from the presenter reloads only the tray, not the user.
     */
    override fun showDataRefresh() = presenter.loadReelsTray()
}
