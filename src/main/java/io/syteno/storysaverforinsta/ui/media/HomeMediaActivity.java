/*
 * Hosts a two-page ViewPager for one story reel: page 0 is the MediaFragment grid and page 1 is
 * the PlayerFragment, which is added only when the first media list arrives. The activity acts as
 * the MediaPresenter's view. It loads the reel named by the PK_KEY extra and passes the results to
 * both fragments. Context menu choices from the grid come back through the two-argument
 * onContextItemSelected with the chosen item and go on to the presenter. Page changes drive the
 * full-screen flags and the back button.
 */
package io.syteno.storysaverforinsta.ui.media;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import io.syteno.storysaverforinsta.R;
import io.syteno.storysaverforinsta.entity.payload.ReelMediaItemPayload;
import io.syteno.storysaverforinsta.ui.base.BaseActivity;
import io.syteno.storysaverforinsta.ui.widget.PagerAdapter;
import io.syteno.storysaverforinsta.util.InstagramUtils;
import io.syteno.storysaverforinsta.util.Log;

import java.util.List;

public class HomeMediaActivity extends BaseActivity implements MediaMvpView, ViewPager.OnPageChangeListener {
    public static final String TITLE_KEY = "io.syteno.storysaverforinsta.TITLE_KEY";
    public static final String PK_KEY = "io.syteno.storysaverforinsta.PK_KEY";

    private MediaFragment mMediaFragment;
    private PlayerFragment mPlayerFragment;
    private PagerAdapter mPagerAdapter;
    private ViewPager mPagerMedia;

    private boolean isPlayerFragmentAdded = false;

    private final MediaPresenter mMediaPresenter = new MediaPresenter();

    private int mPosition = 0;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, HomeMediaActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached before any other setup so the presenter already has a view when loadMedia is
        // posted.
        mMediaPresenter.attachView(this);

        setContentView(R.layout.activity_home_media);

        Bundle bundle = getIntent().getExtras();
        // Missing extras default to empty strings, which give an empty toolbar title and no load.
        String title = bundle.getString(TITLE_KEY, "");
        String pk = bundle.getString(PK_KEY, "");

        mMediaFragment = MediaFragment.newInstance(title);
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mPagerAdapter.addFragment(mMediaFragment);
        mPlayerFragment = new PlayerFragment();

        mPagerMedia = (ViewPager) findViewById(R.id.pager_media);
        mPagerMedia.setAdapter(mPagerAdapter);
        mPagerMedia.addOnPageChangeListener(this);
        // ViewPager raises a limit below 1 to 1, so the neighbouring page stays alive.
        mPagerMedia.setOffscreenPageLimit(0);

        // Runs after the pager's first layout, which creates the grid page's views, so that they
        // exist before the presenter can call back. An empty pk loads nothing.
        if(!pk.isEmpty()) mPagerMedia.post(() -> mMediaPresenter.loadMedia(pk));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // This only asks for the permission; the menu still opens, and the two-argument
        // onContextItemSelected asks again if the permission is still missing when an action is
        // picked.
        if(!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissionsSafely(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1337);
        }
    }

    /**
     * Not an override: MediaFragment calls this two-argument form with the item under the menu.
     * Without write permission, the choice is consumed with no action, so the user must pick it
     * again once the permission is granted.
     */
    public boolean onContextItemSelected(MenuItem item, ReelMediaItemPayload data) {
        if(!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissionsSafely(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1337);
            return true;
        }

        switch (item.getItemId()) {
            case R.id.action_share:
                Log.d("action_share");
                mMediaPresenter.share(data);
                return true;
            case R.id.action_repost:
                Log.d("action_repost");
                mMediaPresenter.repost(data);
                return true;
            case R.id.action_save:
                Log.d("action_save");
                mMediaPresenter.save(data);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void showMedia(List<ReelMediaItemPayload> items) {
        mMediaFragment.showMedia(items);

        // Keeps the player page from being added twice when showMedia runs more than once; both
        // fragments always receive the same list.
        if(!isPlayerFragmentAdded) {
            mPagerAdapter.addFragment(mPlayerFragment);
            isPlayerFragmentAdded = true;
        }
        mPlayerFragment.showMedia(items);
    }

    @Override
    public void showProgress(boolean show) {
        mMediaFragment.showProgress(show);
    }

    @Override
    public void showError() {
        mMediaFragment.showError();
    }

    @Override
    public void showEmpty() {
        mMediaFragment.showEmpty();
    }

    @Override
    public void onRepost(String filePath, String type) {
        InstagramUtils.send(this, type, Uri.parse(filePath));
    }

    @Override
    public void onShare(String filePath, String type) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePath));
        sendIntent.setType(type);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.text_share_with)));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        Log.d("pos = " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // Acting only when the pager settles changes the flags once per page rather than
            // during a drag. Each branch adds one flag and clears the other, so they never both
            // hold.
            case ViewPager.SCROLL_STATE_IDLE:
                if (mPosition == 1) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                }
                break;
        }
    }

    /**
     * Sets the player's item first, then moves smoothly to the player page; a long press on grid
     * cell 4 opens the player at item 4.
     */
    public void scrollToPosition(int position) {
        if (mPlayerFragment!= null) mPlayerFragment.scrollToPosition(position);
        mPagerMedia.setCurrentItem(1, true);
    }

    @Override
    public void onBackPressed() {
        // On the player page, back returns to the grid instead of closing the activity.
        if (mPosition == 0) {
            super.onBackPressed();
        } else {
            mPagerMedia.setCurrentItem(0, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMediaPresenter.detachView();
    }
}
