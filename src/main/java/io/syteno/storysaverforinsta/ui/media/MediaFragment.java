/*
 * Shows the reel as a three-column grid with a toolbar, a spinner and error and empty messages.
 * HomeMediaActivity drives it through showMedia, showProgress, showError and showEmpty, which need
 * onViewCreated to have run. A tap on a cell opens the media context menu, whose choice is
 * resolved back to its payload and passed to the activity. A long press asks the activity to open
 * the player at that cell. The fragment casts its host to HomeMediaActivity, so it must be hosted
 * there.
 */
package io.syteno.storysaverforinsta.ui.media;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.syteno.storysaverforinsta.R;
import io.syteno.storysaverforinsta.App;
import io.syteno.storysaverforinsta.entity.payload.ReelMediaItemPayload;
import app.ui.common.GridSpacingDecoration;
import io.syteno.storysaverforinsta.ui.widget.MediaRecycler;
import app.ui.common.RecyclerTouchListener;
import io.syteno.storysaverforinsta.util.AdUtils;

import java.util.List;
import java.util.Random;

public class MediaFragment extends Fragment {
    public static final String PREF_FEATURED_PLAYER = "io.syteno.storysaverforinsta.PREF_FEATURED_PLAYER";
    /**
     * Argument key for the toolbar title, so the title survives the fragment being recreated from
     * its arguments.
     */
    private static final String PARAM_TITLE = "io.syteno.storysaverforinsta.mTitle";

    private MediaRecycler mMediaRecycler;
    private MediaAdapter mMediaAdapter;
    private TextView mTextError;
    private TextView mTextEmpty;
    private ProgressBar mProgressBar;

    private String mTitle = "";

    public static MediaFragment newInstance(String title) {
        MediaFragment fragment = new MediaFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance; without them, the title stays empty.
        if(getArguments() != null) mTitle = getArguments().getString(PARAM_TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        mProgressBar =  (ProgressBar) v.findViewById(R.id.progress_bar);
        mTextError =  (TextView) v.findViewById(R.id.text_error);
        mTextEmpty =  (TextView) v.findViewById(R.id.text_not_found);

        // SRC_IN keeps the spinner's shape and replaces its color with gray.
        mProgressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);

        final int spanCount = 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        mMediaRecycler = (MediaRecycler) v.findViewById(R.id.grid_media);
        mMediaAdapter = new MediaAdapter();
        mMediaRecycler.setAdapter(mMediaAdapter);
        mMediaRecycler.setLayoutManager(gridLayoutManager);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.grid_spacing);
        mMediaRecycler.addItemDecoration(new GridSpacingDecoration(spacingInPixels));
        mMediaRecycler.addOnItemTouchListener(new RecyclerTouchListener(getContext(), mMediaRecycler, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A single tap opens the context menu for the tapped position. The
                // registerForContextMenu call below routes that menu through this fragment's
                // callbacks.
                mMediaRecycler.showContextMenuFor(position, "");
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // getActivity is null when the fragment is detached, and then the long press does
                // nothing.
                HomeMediaActivity activity = (HomeMediaActivity) getActivity();
                if (activity != null) activity.scrollToPosition(position);
            }
        }));
        registerForContextMenu(mMediaRecycler);

        toolbar.setTitle(mTitle);
        ((HomeMediaActivity) getActivity()).setSupportActionBar(toolbar);
        if (((HomeMediaActivity) getActivity()).getSupportActionBar() != null) {
            ((HomeMediaActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // The flag is written before the dialog is shown, so the player introduction appears only
        // on the first view ever built with these preferences.
        if (!App.getInstance().getPreferences().getPref().getBoolean(PREF_FEATURED_PLAYER, false)) {
            App.getInstance().getPreferences().getEditor().putBoolean(PREF_FEATURED_PLAYER, true).apply();
            showFeaturePlayer();
        }
    }

    public void showMedia(List<ReelMediaItemPayload> items) {
        mMediaAdapter.setItems(items);
    }

    public void showProgress(boolean show) {
        if(show) {
            mTextError.setVisibility(View.GONE);
            mTextEmpty.setVisibility(View.GONE);

            // The spinner is shown only over an empty grid, so a reload keeps existing cells
            // visible. Showing progress also hides any earlier error or empty text.
            if(mMediaAdapter.getItemCount() == 0 && mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if(mProgressBar != null) mProgressBar.setVisibility(View.GONE);
        }
    }

    public void showError() {
        // Neither message is hidden here; the next showProgress(true) clears them.
        mTextError.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        mTextEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only the grid gets the media menu. nextInt(7) returns 0 to 6, so about one menu in seven
        // also calls AdUtils.show.
        if(v.getId() == R.id.grid_media) {
            getActivity().getMenuInflater().inflate(R.menu.menu_media, menu);
            Random random = new Random();
            if(random.nextInt(7) == 3) AdUtils.show(getActivity());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info is the grid's RecyclerContextMenuInfo, which carries the cell position;
        // getItem turns that position into the payload handed to the activity.
        MediaRecycler.RecyclerContextMenuInfo info = (MediaRecycler.RecyclerContextMenuInfo) item.getMenuInfo();
        int position = info.getPosition();
        ReelMediaItemPayload data = mMediaAdapter.getItem(position);
        return ((HomeMediaActivity) getActivity()).onContextItemSelected(item, data);
    }

    private void showFeaturePlayer() {
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_NoTitleBar);
        Drawable d = new ColorDrawable(Color.BLACK);
        // An alpha of 130 out of 255 makes the black backdrop about half opaque.
        d.setAlpha(130);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(d);
        }
        dialog.setContentView(R.layout.dialog_feature);

        ((TextView) dialog.findViewById(R.id.text)).setText(getString(R.string.text_feature_player));
        dialog.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
