/*
 * Presenter that reads and changes the stored favorites for an attached FavoriteMvpView.
 * loadFavorites queries every favorite on the calling thread and reports either an empty state or
 * the list, while updateFavorite inserts or deletes rows by account pk. attachView must come
 * before loadFavorites, which calls into the view.
 */
package io.syteno.storysaverforinsta.ui.favorite;

import io.syteno.storysaverforinsta.StorySaverApplication;
import io.syteno.storysaverforinsta.data.local.Favorite;
import io.syteno.storysaverforinsta.data.local.FavoriteDao;
import io.syteno.storysaverforinsta.ui.base.Presenter;

import java.util.List;

public class FavoritePresenter implements Presenter<FavoriteMvpView> {

    private FavoriteMvpView mvpView;

    public FavoritePresenter() {

    }

    public void loadFavorites() {
        mvpView.showProgress(true);

        FavoriteDao favoriteDao = StorySaverApplication.getInstance().getDaoSession().getFavoriteDao();
        List<Favorite> favorites = favoriteDao.queryBuilder().list();

        mvpView.showProgress(false);

        if (favorites.isEmpty()) {
            mvpView.showEmpty();
        }
        else {
            mvpView.onFavoritesLoaded(favorites);
        }
    }

    public void updateFavorite(Favorite user, boolean isAdd) {
        FavoriteDao favoriteDao = StorySaverApplication.getInstance().getDaoSession().getFavoriteDao();

        if (isAdd) {
            // A new entity is built from the passed object's fields rather than inserting that
            // object itself.
            Favorite f = new Favorite();
            f.setPk(user.getPk());
            f.setUsername(user.getUsername());
            f.setFullname(user.getFullname());
            f.setProfilePicUrl(user.getProfilePicUrl());

            favoriteDao.insert(f);
        }
        else {
            // Deleting by pk removes every stored row for the account, including duplicates left
            // by repeated adds.
            List<Favorite> favorites = favoriteDao.queryBuilder()
                    .where(FavoriteDao.Properties.Pk.eq(user.getPk()))
                    .list();

            if (favorites != null) {
                for (Favorite f : favorites) {
                    favoriteDao.delete(f);
                }
            }
        }
    }

    @Override
    public void attachView(FavoriteMvpView mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        mvpView = null;
    }

}
