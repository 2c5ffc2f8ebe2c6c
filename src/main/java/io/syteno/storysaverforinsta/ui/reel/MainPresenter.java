/*
 * Drives the main screen: it fetches the story tray, the signed-in user's profile and a username
 * lookup over the network, and it manages the local account and favorite records, reporting
 * results to the attached MainMvpView. Each network method first sets a Cookie header on the
 * DataManager from the app's cookie manager and cancels any earlier subscription of the same kind.
 * It then subscribes to an observable that does its work on the io scheduler and delivers on the
 * Android main thread. attachView must run before any method that reports to the view, and
 * detachView clears the view and cancels all three subscriptions. Local reads and writes go
 * through the DAO session directly, on the calling thread.
 */
package io.syteno.storysaverforinsta.ui.reel;

import io.syteno.storysaverforinsta.StorySaverApplication;
import io.syteno.storysaverforinsta.data.DataManager;
import io.syteno.storysaverforinsta.data.local.Favorite;
import io.syteno.storysaverforinsta.data.local.FavoriteDao;
import io.syteno.storysaverforinsta.data.local.User;
import io.syteno.storysaverforinsta.data.local.UserDao;
import io.syteno.storysaverforinsta.data.model.ReelsTrayResponse;
import io.syteno.storysaverforinsta.data.model.UserInfoResponse;
import io.syteno.storysaverforinsta.data.remote.Headers;
import io.syteno.storysaverforinsta.ui.base.Presenter;
import io.syteno.storysaverforinsta.util.Log;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenter implements Presenter<MainMvpView> {
    /**
     * Null until attachView and again after detachView.
     */
    private MainMvpView mvpView;
    private final DataManager dataManager;
    /**
     * There is one subscription per request kind, so a new request cancels only an earlier one of
     * the same kind.
     */
    private Subscription subscription;
    private Subscription userInfoSubscription;
    private Subscription searchUsernameSubscription;

    public MainPresenter() {
        dataManager = DataManager.getInstance();
    }

    @Override
    public void attachView(MainMvpView mvpView) {
        this.mvpView = mvpView;
    }

    public void loadReelsTray() {
        mvpView.showProgress(true);

        // The request carries whatever session cookie the cookie manager holds at this moment.
        dataManager.setHeaders(Headers.Client.add(false, "Cookie", StorySaverApplication.getInstance().getCookieManager().getCookie()));

        if (subscription != null) subscription.unsubscribe();
        subscription = getReelsTrayObservable().subscribe(new Subscriber<Response<ReelsTrayResponse>>() {
            @Override
            public void onCompleted() {
                mvpView.showProgress(false);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.showProgress(false);
                mvpView.showError();
            }

            @Override
            public void onNext(Response<ReelsTrayResponse> reelsTrayResponseResponse) {
                // Success needs both HTTP 200 and a body status of "ok"; anything else is shown as
                // an error.
                if (reelsTrayResponseResponse.code() == 200 && reelsTrayResponseResponse.body().getStatus().equals("ok")) {
                    List<ReelsTrayResponse.Tray> trays = reelsTrayResponseResponse.body().getTray();
                    // A null tray shows nothing, and the progress indicator is then hidden by
                    // onCompleted.
                    if (trays != null) {
                        mvpView.showReel(trays, false);
                    }
                } else {
                    // The progress indicator is hidden here as well as in onCompleted.
                    mvpView.showProgress(false);
                    mvpView.showError();
                }
            }
        });
    }

    public void loadUserInfo() {
        dataManager.setHeaders(Headers.Client.add(false, "Cookie", StorySaverApplication.getInstance().getCookieManager().getCookie()));
        final String id;
        try {
            // the logged-in user's id is taken from the session cookie
            Matcher matcher = Pattern.compile("ds_user_id=(\\d+)").matcher(StorySaverApplication.getInstance().getCookieManager().getCookie());
            // If find() fails, group(1) throws, the catch below prints it, and no request is made.
            matcher.find();
            id = String.valueOf(matcher.group(1));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (userInfoSubscription != null) userInfoSubscription.unsubscribe();
        userInfoSubscription = getUserInfoObservable(id).subscribe(new Subscriber<Response<UserInfoResponse>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Response<UserInfoResponse> userInfoResponseResponse) {
                if (userInfoResponseResponse.code() == 200 && userInfoResponseResponse.body().getStatus().equals("ok")) {
                    UserInfoResponse.User user = userInfoResponseResponse.body().getUser();
                    if (user != null) {
                        UserDao userDao = StorySaverApplication.getInstance().getDaoSession().getUserDao();
                        // These are the stored accounts already saved under this user id.
                        List<User> tempUsers = userDao.queryBuilder().where(UserDao.Properties.UserId.eq(id)).list();

                        // When duplicates exist, all of them are deleted. Because the list is not
                        // empty, the insert below is skipped, so with 2 rows the table ends with 0
                        // rows for this id until the next call inserts one.
                        if (tempUsers.size() > 1) {
                            for (User tempUser : tempUsers) {
                                userDao.delete(tempUser);
                            }
                        } else if (tempUsers.size() == 1) {
                            // A single existing row is refreshed with the latest username, picture
                            // and current cookie.
                            tempUsers.get(0).setUsername(user.getUsername());
                            tempUsers.get(0).setUserpic(user.getProfilePicUrl());
                            tempUsers.get(0).setCookie(StorySaverApplication.getInstance().getCookieManager().getCookie());
                            userDao.update(tempUsers.get(0));
                        }
                        // With no stored row, a new account is saved with the current cookie so
                        // signOut can switch back to it later.
                        if (tempUsers.isEmpty()) {
                            User newUser = new User();
                            newUser.setUserId(id);
                            newUser.setCookie(StorySaverApplication.getInstance().getCookieManager().getCookie());
                            newUser.setUsername(user.getUsername());
                            newUser.setUserpic(user.getProfilePicUrl());
                            userDao.insert(newUser);
                        }

                        // The view is only told about the user after the local record has been
                        // written.
                        mvpView.showUserInfo(user);
                    }
                }
            }
        });
    }

    public void searchUsername(final String username) {
        dataManager.setHeaders(Headers.Client.add(false, "Cookie", StorySaverApplication.getInstance().getCookieManager().getCookie()));
        if (searchUsernameSubscription != null) searchUsernameSubscription.unsubscribe();

        searchUsernameSubscription = getSearchUsernameObservable(username).subscribe(new Subscriber<Response<UserInfoResponse>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Response<UserInfoResponse> userInfoResponseResponse) {
                if (userInfoResponseResponse.code() == 200 && userInfoResponseResponse.body().getStatus().equals("ok")) {
                    Log.d("searchUsername is ok");
                    UserInfoResponse.User user = userInfoResponseResponse.body().getUser();
                    if (user != null) {
                        // The view gets the name that was searched together with the pk the server
                        // returned for it.
                        mvpView.showUser(username, user.getPk());
                    }
                } else {
                    // Failures are only logged, here and in onError, and the view is not notified.
                    Log.d("searchUsername is not ok");
                }
            }
        });
    }

    public void loadFavorites() {
        FavoriteDao favoriteDao = StorySaverApplication.getInstance().getDaoSession().getFavoriteDao();

        // Reads every favorite synchronously and hands them to the view.
        List<Favorite> favorites = favoriteDao.queryBuilder().list();
        mvpView.onFavoritesLoaded(favorites);
    }

    public void updateFavorite(ReelsTrayResponse.Tray.User user, boolean add) {
        FavoriteDao favoriteDao = StorySaverApplication.getInstance().getDaoSession().getFavoriteDao();

        if (add) {
            Favorite favorite = new Favorite();
            favorite.setPk(user.getPk());
            favorite.setUsername(user.getUsername());
            favorite.setFullname(user.getFullname());
            favorite.setProfilePicUrl(user.getProfilePicUrl());
            // A new row is inserted each time, built from the tray user's fields.
            favoriteDao.insert(favorite);
        } else {
            // Removal deletes every row whose pk matches, so repeated rows for one user all go at
            // once.
            List<Favorite> favorites = favoriteDao.queryBuilder().where(FavoriteDao.Properties.Pk.eq(user.getPk())).list();
            if (favorites != null) {
                for (Favorite favorite : favorites) {
                    favoriteDao.delete(favorite);
                }
            }
        }
    }

    public void signOut(String username) {
        UserDao userDao = StorySaverApplication.getInstance().getDaoSession().getUserDao();

        // Every stored account with this username is removed.
        List<User> users = userDao.queryBuilder().where(UserDao.Properties.Username.eq(username)).list();
        for (User user : users) {
            userDao.delete(user);
        }

        // switch to another stored account if one is left
        users = userDao.queryBuilder().list();
        if (users.size() > 0) {
            // The first remaining account's cookie becomes the active session, and the activity is
            // reloaded under it.
            StorySaverApplication.getInstance().getCookieManager().setCookie(users.get(0).getCookie());
            mvpView.reloadActivity();
        } else {
            // With no accounts left, the session cookie is cleared and the view is told the user
            // signed out.
            StorySaverApplication.getInstance().getCookieManager().clearCookie();
            mvpView.onSignedOut();
        }
    }

    private Observable<Response<ReelsTrayResponse>> getReelsTrayObservable() {
        // The call runs on the io scheduler and the results are observed on the main thread, so
        // the subscribers can touch the view.
        return dataManager.getReelsTray()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    private Observable<Response<UserInfoResponse>> getUserInfoObservable(String id) {
        return dataManager.getUserInfo(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    private Observable<Response<UserInfoResponse>> getSearchUsernameObservable(String username) {
        return dataManager.searchUsername(username)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void detachView() {
        // The subscriptions are cancelled right after, so no callback reaches the now-null view.
        mvpView = null;
        if (subscription != null) subscription.unsubscribe();
        if (userInfoSubscription != null) userInfoSubscription.unsubscribe();
        if (searchUsernameSubscription != null) searchUsernameSubscription.unsubscribe();
    }
}
