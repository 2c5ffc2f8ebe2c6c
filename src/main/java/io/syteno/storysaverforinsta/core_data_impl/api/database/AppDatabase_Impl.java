/*
 * Defines the Room database for two tables, User and Favorite, at schema version 3. The open
 * helper creates the tables and the identity row. On open, it checks that each table's actual
 * layout equals the expected one, and it reports any mismatch with both layouts. Callbacks
 * registered on the database are forwarded on create, on open and after a destructive drop. Each
 * of the two DAOs is built lazily, once per database instance, and both tables are registered with
 * the invalidation tracker so observers hear about changes to either.
 */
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

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the unlocked fast-path read in userDao() sees a fully built instance published
     * by another thread.
     */
    public volatile UserDao userDaoInstance;
    public volatile FavoriteDao favoriteDaoInstance;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The 3 is the schema version. Changing any table layout needs a new version, and the hash
        // strings passed below have to change along with it.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every column except _id is nullable TEXT. onValidateSchema must describe exactly
                // these columns, or every open fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `USER_ID` TEXT, `USERNAME` TEXT, `COOKIE` TEXT, `USERPIC` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `USERNAME` TEXT, `PROFILE_PIC_URL` TEXT, `FULLNAME` TEXT, `PK` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is the single identity row. Its hash must equal the first hash string
                // passed to RoomOpenHelper below, character for character.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '71663d5226ebc54966827050f7f8da96')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `User`");
                db.execSQL("DROP TABLE IF EXISTS `Favorite`");
                // mCallbacks is null when no callbacks were registered. Each callback is told
                // about the destructive migration only after both tables are gone.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database handle is stored and the invalidation tracker is set up before user
                // callbacks run, so callbacks already see a ready database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    int _size = _callbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(5);
                // Arguments are name, type, not-null flag, primary-key position, default and
                // origin. Position 1 marks _id as the only key column, and 0 means a column is not
                // part of the key.
                _columnsUser.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                _columnsUser.put("USER_ID", new TableInfo.Column("USER_ID", "TEXT", false, 0, null, 1));
                _columnsUser.put("USERNAME", new TableInfo.Column("USERNAME", "TEXT", false, 0, null, 1));
                _columnsUser.put("COOKIE", new TableInfo.Column("COOKIE", "TEXT", false, 0, null, 1));
                _columnsUser.put("USERPIC", new TableInfo.Column("USERPIC", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
                final TableInfo _existingUser = TableInfo.read(db, "User");
                // User is compared first. If it differs, the method returns at once and Favorite
                // is never checked.
                if (!_infoUser.equals(_existingUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "User(io.syteno.storysaverforinsta.core_data_impl.entity.database.UserDb).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
                final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(5);
                _columnsFavorite.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                _columnsFavorite.put("USERNAME", new TableInfo.Column("USERNAME", "TEXT", false, 0, null, 1));
                _columnsFavorite.put("PROFILE_PIC_URL", new TableInfo.Column("PROFILE_PIC_URL", "TEXT", false, 0, null, 1));
                _columnsFavorite.put("FULLNAME", new TableInfo.Column("FULLNAME", "TEXT", false, 0, null, 1));
                _columnsFavorite.put("PK", new TableInfo.Column("PK", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFavorite = new TableInfo("Favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
                final TableInfo _existingFavorite = TableInfo.read(db, "Favorite");
                if (!_infoFavorite.equals(_existingFavorite)) {
                    return new RoomOpenHelper.ValidationResult(false, "Favorite(io.syteno.storysaverforinsta.core_data_impl.entity.database.FavoriteDb).\n"
                            + " Expected:\n" + _infoFavorite + "\n"
                            + " Found:\n" + _existingFavorite);
                }
                // Valid only when both tables matched their expected layout exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "71663d5226ebc54966827050f7f8da96", "37fe0bcfc2b55fda1e2a9fb7fbd7d8bc");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // Checked only after the open callback is built. A null context stops creation before any
        // SQLite helper exists.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _config = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_config);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","Favorite");
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, because the work below blocks on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `User`");
            _db.execSQL("DELETE FROM `Favorite`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends so the write-ahead log is flushed into the main
            // file. SQLite cannot VACUUM inside a transaction, hence the check that follows.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public UserDao userDao() {
        // Double-checked locking. The volatile read skips the lock once the DAO exists, and the
        // second check inside the lock stops two threads from each creating one.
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
        // Same lazy, once-only creation as userDao(), locking on the same object.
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
