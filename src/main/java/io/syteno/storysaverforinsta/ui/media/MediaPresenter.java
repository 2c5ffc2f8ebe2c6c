/*
 * Loads a story reel's media items and saves, reposts or shares single items through the system
 * download manager. loadMedia sets the Cookie header, then runs the reel request on an IO thread
 * and sends the results to the attached view on the main thread. save, repost and share all go
 * through download, which differs only in notification visibility and in what the result
 * subscriber does. The view must be attached before any call and must be a HomeMediaActivity for
 * downloads. detachView cancels the load and all downloads and clears the view.
 */
package io.syteno.storysaverforinsta.ui.media;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import io.syteno.storysaverforinsta.App;
import app.net.ApiServices;
import io.syteno.storysaverforinsta.entity.ReelMediaResponse;
import io.syteno.storysaverforinsta.entity.payload.Candidate;
import io.syteno.storysaverforinsta.entity.payload.ReelMediaItemPayload;
import io.syteno.storysaverforinsta.entity.payload.VideoVersion;
import app.net.RequestHeaders;
import app.download.FileDownloader;
import io.syteno.storysaverforinsta.ui.base.Presenter;
import io.syteno.storysaverforinsta.util.Log;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

class MediaPresenter implements Presenter<MediaMvpView> {

    /**
     * Shared ApiServices singleton that supplies both the auth holder whose headers are set per
     * load and the API used for the reel request.
     */
    private final ApiServices mDataManager;

    private MediaMvpView mMvpView;

    /**
     * The load in progress, if any; each loadMedia call replaces it.
     */
    private Subscription mSubscription;

    // Downloads for save, repost and share, cancelled when the view is detached.
    private final CompositeSubscription mDownloads = new CompositeSubscription();

    MediaPresenter() {
        mDataManager = ApiServices.Companion.getInstance();
    }

    void loadMedia(final String id) {
        // The Cookie header is set on the shared auth holder before subscribing, so the request
        // built afterwards carries the cookie as it is now.
        mDataManager.getAuthHolder().setHeaders(RequestHeaders.buildHeaders(false, "Cookie", App.getInstance().getCookieHelper().getCookie()));

        // Cancelling the previous load keeps responses for an older id from reaching the view
        // after a newer load has started.
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = getReelMediaObservable(id)
                .subscribe(new Subscriber<Response<ReelMediaResponse>>() {
                    // Counts items across all responses of this load; onCompleted shows the empty
                    // state only when no response had any item and none was an error.
                    private int count = 0;
                    private boolean failed = false;

                    @Override
                    public void onCompleted() {
                        mMvpView.showProgress(false);
                        if (count == 0 && !failed) mMvpView.showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mMvpView.showProgress(false);
                        mMvpView.showError();
                    }

                    @Override
                    public void onNext(Response<ReelMediaResponse> reelsMediaResponseResponse) {
                        // Response.success gives every wrapped body a 200 code, so this branch is
                        // taken when the body's status is not "ok"; setting failed keeps
                        // onCompleted from also showing the empty state.
                        if (reelsMediaResponseResponse.code() != 200 || !reelsMediaResponseResponse.body().getStatus().equals("ok")) {
                            mMvpView.showProgress(false);
                            mMvpView.showError();
                            failed = true;
                            return;
                        }
                        List<ReelMediaItemPayload> items = reelsMediaResponseResponse.body().getItems();
                        if (items != null) {
                            count += items.size();
                            // count adds up across responses, so after a first response of 3 items
                            // a later empty list still reaches showMedia; an empty list is skipped
                            // only while nothing has arrived yet.
                            if (count > 0) {
                                mMvpView.showMedia(items);
                            }
                        }
                    }
                });
    }

    /**
     * Casts the attached view to HomeMediaActivity for the package manager, the downloader and
     * starting settings screens, so any other view type throws ClassCastException; each download's
     * subscription joins mDownloads so detachView can cancel it.
     */
    private void download(ReelMediaItemPayload item, int visibility, String directory, Subscriber<String> subscriber) {
        String packageName = "com.android.providers.downloads";
        int state = ((HomeMediaActivity) mMvpView).getPackageManager().getApplicationEnabledSetting(packageName);
        // Only the three disabled states block the download; the default and enabled states both
        // go ahead.
        if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED &&
                state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER &&
                state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            String url = getUrl(item);
            // The saved name is the owner's username, an underscore and the last path segment of
            // the chosen URL, for example someuser_clip.mp4.
            String filename = item.getUser().getUsername() + "_" + getFilename(url);
            mDownloads.add(FileDownloader.getInstance((HomeMediaActivity) mMvpView)
                    .download(url, filename, visibility)
                    .subscribe(subscriber));
        } else {
            // The system download manager is disabled: send the user to its settings
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + packageName));
                ((HomeMediaActivity) mMvpView).startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Used when no activity handles the app details screen; the general app list lets
                // the user find the download manager instead.
                e.printStackTrace();
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                ((HomeMediaActivity) mMvpView).startActivity(intent);
            }
        }
    }

    void save(ReelMediaItemPayload media) {
        // Shows a notification when the download finishes and only logs the result; nothing is
        // passed back to the view.
        download(media, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, Environment.DIRECTORY_DOWNLOADS + "/StorySaver/", new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(String s) {
                Log.d("save: saved");
            }
        });
    }

    void repost(final ReelMediaItemPayload media) {
        // Downloads without a notification and passes the downloader's emitted string and its MIME
        // type to the view's repost handler.
        download(media, DownloadManager.Request.VISIBILITY_HIDDEN, Environment.DIRECTORY_DOWNLOADS + "/StorySaver/", new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(String s) {
                Log.d("repost: cached");
                mMvpView.onRepost(s, getType(s));
            }
        });
    }

    void share(final ReelMediaItemPayload media) {
        // Same hidden download as repost, but the result goes to the view's share handler.
        download(media, DownloadManager.Request.VISIBILITY_HIDDEN, Environment.DIRECTORY_DOWNLOADS + "/StorySaver/", new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(String s) {
                Log.d("share: cached");
                mMvpView.onShare(s, getType(s));
            }
        });
    }

    private String getType(String url) {
        String type = "*/*";
        String ext = url.substring(url.lastIndexOf(".") + 1);
        switch (ext) {
            case "mp4":
                type = "video/mp4";
                break;

            case "jpg":
                type = "image/jpg";
                break;

            case "png":
                type = "image/png";
                break;
        }
        return type;
    }

    private String getUrl(ReelMediaItemPayload media) {
        String url = "";
        // Picks the widest candidate for images (type 1) or videos (type 2); the strict comparison
        // keeps the first of equal widths, so widths 320, 640, 640 choose the first 640; other
        // types or empty lists give "".
        int old_width = Integer.MIN_VALUE;
        switch (media.getMediaType()) {
            case 1:
                for (Candidate candidate : media.getImageVersions2().getCandidates()) {
                    if (candidate.getWidth() > old_width) {
                        old_width = candidate.getWidth();
                        url = candidate.getUrl();
                    }
                }
                break;

            case 2:
                for (VideoVersion candidate : media.getVideoVersions()) {
                    if (candidate.getWidth() > old_width) {
                        old_width = candidate.getWidth();
                        url = candidate.getUrl();
                    }
                }
                break;
        }
        return url;
    }

    private String getFilename(String url) {
        // A URL with path /v/clip.mp4 and a query string yields clip.mp4, since only the path is
        // used; a malformed URL falls back to the last segment of the raw string.
        String filename = url;
        try {
            URL aURL = new URL(url);
            filename = aURL.getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        Log.d(new File(filename).getName());
        return new File(filename).getName();
    }

    private Observable<Response<ReelMediaResponse>> getReelMediaObservable(final String url) {
        // Response.success wraps each body as a successful response; work runs on an IO thread and
        // results arrive on the main thread, where the subscriber touches the view.
        return mDataManager.getInstaApi().getReelMedia(url).map(Response::success)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void attachView(MediaMvpView mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void detachView() {
        // Unsubscribing stops loadMedia and download callbacks, which would otherwise use the
        // now-null view.
        mMvpView = null;
        if (mSubscription != null) mSubscription.unsubscribe();
        // clear cancels and removes the downloads but leaves the composite usable, so downloads
        // started after a later attachView can still be added.
        mDownloads.clear();
    }
}
