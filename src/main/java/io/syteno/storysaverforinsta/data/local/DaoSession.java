/*
 * Builds the greenDAO session that gives access to the favorites and users tables. The constructor
 * copies each table's config from the shared map, gives the copy an identity scope of the
 * requested type, wraps it in its DAO and registers that DAO under its entity class; clear() later
 * empties both scopes.
 */
package io.syteno.storysaverforinsta.data.local;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig favoriteDaoConfig;
    private final DaoConfig userDaoConfig;

    private final FavoriteDao favoriteDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope and leaves the config in the shared
        // map untouched.
        favoriteDaoConfig = daoConfigMap.get(FavoriteDao.class).clone();
        favoriteDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        favoriteDao = new FavoriteDao(favoriteDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registration lets the base session's generic entity methods find the right DAO by entity
        // class.
        registerDao(Favorite.class, favoriteDao);
        registerDao(User.class, userDao);
    }
    
    public void clear() {
        favoriteDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public FavoriteDao getFavoriteDao() {
        return favoriteDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
