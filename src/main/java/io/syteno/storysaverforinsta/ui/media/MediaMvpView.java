package io.syteno.storysaverforinsta.ui.media;

import io.syteno.storysaverforinsta.entity.payload.ReelMediaItemPayload;

import java.util.List;

/**
 * What MediaPresenter hands to the screen of a user's media.
 */
public interface MediaMvpView {
    void showMedia(List<ReelMediaItemPayload> items);

    void showProgress(boolean show);

    void showError();

    void showEmpty();

    void onRepost(String filePath, String type);

    void onShare(String filePath, String type);
}
