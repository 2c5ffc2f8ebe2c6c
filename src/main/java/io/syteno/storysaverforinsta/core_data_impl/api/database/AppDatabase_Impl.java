package io.syteno.storysaverforinsta.core_data_impl.api.database;

import android.content.Context;

import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.FavoriteDao;
import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.FavoriteDao_Impl;
import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.UserDao;
import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import t.s.f;
import t.s.h;
import t.s.i;

/**
 * Database with the User and Favorite tables at schema version 3. The table SQL, the validation
 * below and the two hash strings must change together.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile UserDao userDaoInstance;
    public volatile FavoriteDao favoriteDaoInstance;

    @Override
    public t.u.a.c_2 createOpenHelper(final t.s.a configuration) {
        final i _openCallback = new i(configuration, new i.a(3) {
            @Override
            public void createAllTables(t.u.a.b db) {
                ((t.u.a.g.a) db).a.execSQL("CREATE TABLE IF NOT EXISTS `User` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `USER_ID` TEXT, `USERNAME` TEXT, `COOKIE` TEXT, `USERPIC` TEXT)");
                t.u.a.g.a sqlDb = (t.u.a.g.a) db;
                sqlDb.a.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `USERNAME` TEXT, `PROFILE_PIC_URL` TEXT, `FULLNAME` TEXT, `PK` TEXT)");
                sqlDb.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is the single identity row. Its hash must equal the first hash string
                // passed to i below, character for character.
                sqlDb.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '71663d5226ebc54966827050f7f8da96')");
            }

            @Override
            public void dropAllTables(t.u.a.b db) {
                ((t.u.a.g.a) db).a.execSQL("DROP TABLE IF EXISTS `User`");
                ((t.u.a.g.a) db).a.execSQL("DROP TABLE IF EXISTS `Favorite`");
                // Registered callbacks are told only after both tables are dropped.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).b();
                    }
                }
            }

            @Override
            public void onCreate(t.u.a.b db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).a();
                    }
                }
            }

            @Override
            public void onOpen(t.u.a.b db) {
                // The database is stored before the invalidation tracker is set up and before the
                // open callbacks run, so both see the open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends h.b> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    int _size = _callbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).c();
                    }
                }
            }

            @Override
            public void onPreMigrate(t.u.a.b db) {
                t.s.p.b.a(db);
            }

            @Override
            public void onPostMigrate(t.u.a.b db) {
            }

            @Override
            public i.b onValidateSchema(t.u.a.b db) {
                // Each expected column mirrors createAllTables: the name, the type, and only _id
                // with the value 1 in the fourth argument. Any difference from the live table
                // fails validation.
                final HashMap<String, t.s.p.c_2.a> _columnsUser = new HashMap<String, t.s.p.c_2.a>(5);
                _columnsUser.put("_id", new t.s.p.c_2.a("_id", "INTEGER", false, 1, null, 1));
                _columnsUser.put("USER_ID", new t.s.p.c_2.a("USER_ID", "TEXT", false, 0, null, 1));
                _columnsUser.put("USERNAME", new t.s.p.c_2.a("USERNAME", "TEXT", false, 0, null, 1));
                _columnsUser.put("COOKIE", new t.s.p.c_2.a("COOKIE", "TEXT", false, 0, null, 1));
                _columnsUser.put("USERPIC", new t.s.p.c_2.a("USERPIC", "TEXT", false, 0, null, 1));
                final HashSet<t.s.p.c_2.b> _foreignKeysUser = new HashSet<t.s.p.c_2.b>(0);
                final HashSet<t.s.p.c_2.d> _indicesUser = new HashSet<t.s.p.c_2.d>(0);
                final t.s.p.c_2 _infoUser = new t.s.p.c_2("User", _columnsUser, _foreignKeysUser, _indicesUser);
                final t.s.p.c_2 _existingUser = t.s.p.c_2.a(db, "User");
                // Validation stops at the first mismatching table. If User fails, Favorite is
                // never checked, and the message shows the expected and found descriptions.
                if (!_infoUser.equals(_existingUser)) {
                    return new i.b(false, "User(io.syteno.storysaverforinsta.core_data_impl.entity.database.UserDb).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
                final HashMap<String, t.s.p.c_2.a> _columnsFavorite = new HashMap<String, t.s.p.c_2.a>(5);
                _columnsFavorite.put("_id", new t.s.p.c_2.a("_id", "INTEGER", false, 1, null, 1));
                _columnsFavorite.put("USERNAME", new t.s.p.c_2.a("USERNAME", "TEXT", false, 0, null, 1));
                _columnsFavorite.put("PROFILE_PIC_URL", new t.s.p.c_2.a("PROFILE_PIC_URL", "TEXT", false, 0, null, 1));
                _columnsFavorite.put("FULLNAME", new t.s.p.c_2.a("FULLNAME", "TEXT", false, 0, null, 1));
                _columnsFavorite.put("PK", new t.s.p.c_2.a("PK", "TEXT", false, 0, null, 1));
                final HashSet<t.s.p.c_2.b> _foreignKeysFavorite = new HashSet<t.s.p.c_2.b>(0);
                final HashSet<t.s.p.c_2.d> _indicesFavorite = new HashSet<t.s.p.c_2.d>(0);
                final t.s.p.c_2 _infoFavorite = new t.s.p.c_2("Favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
                final t.s.p.c_2 _existingFavorite = t.s.p.c_2.a(db, "Favorite");
                if (!_infoFavorite.equals(_existingFavorite)) {
                    return new i.b(false, "Favorite(io.syteno.storysaverforinsta.core_data_impl.entity.database.FavoriteDb).\n"
                            + " Expected:\n" + _infoFavorite + "\n"
                            + " Found:\n" + _existingFavorite);
                }
                return new i.b(true, null);
            }
        }, "71663d5226ebc54966827050f7f8da96", "37fe0bcfc2b55fda1e2a9fb7fbd7d8bc");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // Only the context is required here. _name goes to the helper config without a check.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final t.u.a.c_2.b _config = new t.u.a.c_2.b(_context, _name, _openCallback);
        return configuration.a.a(_config);
    }

    @Override
    public f createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Changes are tracked only for these two tables. There are no shadow tables or views.
        return new f(this, _shadowTablesMap, _viewTables, "User","Favorite");
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread.
        super.assertNotMainThread();
        final t.u.a.b _db = super.getOpenHelper().a();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            ((t.u.a.g.a) _db).a.execSQL("DELETE FROM `User`");
            ((t.u.a.g.a) _db).a.execSQL("DELETE FROM `Favorite`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            ((t.u.a.g.a) _db).a("PRAGMA wal_checkpoint(FULL)").close();
            if (!((t.u.a.g.a) _db).b()) {
                ((t.u.a.g.a) _db).a.execSQL("VACUUM");
            }
        }
    }

    @Override
    public UserDao userDao() {
        // Lazy init with double-checked locking. The volatile field makes the unlocked first read
        // see a fully built instance, so each database keeps one DAO.
        if (userDaoInstance != null) {
            return userDaoInstance;
        } else {
            synchronized(this) {
                if(userDaoInstance == null) {
                    userDaoInstance = new UserDao_Impl(this);
                }
                return userDaoInstance;
            }
        }
    }

    @Override
    public FavoriteDao favoriteDao() {
        if (favoriteDaoInstance != null) {
            return favoriteDaoInstance;
        } else {
            synchronized(this) {
                if(favoriteDaoInstance == null) {
                    favoriteDaoInstance = new FavoriteDao_Impl(this);
                }
                return favoriteDaoInstance;
            }
        }
    }
}
