/*
 * Shows a list of media payloads as horizontally paged cells of a RecyclerView. A list can arrive
 * through showMedia at any time: it is stored in mItems, and once onViewCreated has built the
 * recycler and adapter it is handed to the adapter there, while later calls go straight to the
 * adapter. Scroll events reach the adapter on every move.
 */
package io.syteno.storysaverforinsta.ui.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.syteno.storysaverforinsta.R;
import io.syteno.storysaverforinsta.entity.payload.ReelMediaItemPayload;

import java.util.List;

/**
 * Page 1 of HomeMediaActivity: the items one screen at a time, with videos played in place. Items
 * that arrive before the view exists are shown once it does.
 */
public class PlayerFragment extends Fragment {
    private RecyclerView mRecycler;
    private PreviewAdapter mAdapter;
    private List<ReelMediaItemPayload> mItems;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mRecycler = v.findViewById(R.id.recycler_preview);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // PagerSnapHelper makes each fling or drag settle on a single cell, giving one item per
        // page.
        new PagerSnapHelper().attachToRecyclerView(mRecycler);
        mAdapter = new PreviewAdapter(getActivity());
        mRecycler.setAdapter(mAdapter);
        if (mItems != null) mAdapter.setItems(mItems);
        // A playing video stops once it has scrolled out of sight.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mAdapter.onScrolled(recyclerView);
            }
        });
    }

    public void showMedia(List<ReelMediaItemPayload> items) {
        // The list is kept even when the adapter already exists, so a view that is created again
        // later shows the latest list.
        mItems = items;
        if (mAdapter != null) mAdapter.setItems(items);
    }

    public void scrollToPosition(int position) {
        // Before the view exists the position is dropped, not kept like the items.
        if (mRecycler != null) mRecycler.scrollToPosition(position);
    }
}
