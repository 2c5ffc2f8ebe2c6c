/*
 * Builds and checks the SQLite schema behind the User and Favorite tables and hands out one DAO of
 * each kind. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and
 * opens the tables; on open it stores the database and starts invalidation tracking for the two
 * tables listed in createInvalidationTracker. clearAllTables empties both tables in one
 * transaction, and userDao and favoriteDao lazily build DAOs that share this database instance.
 */
package io.syteno.storysaverforinsta.model.data.database;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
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
   * Written once under the lock in userDao and read without it; volatile lets the unlocked read
   * see the fully built DAO.
   */
  public volatile UserDao _userDao;

  public volatile FavoriteDao _favoriteDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 is the schema version the delegate reports; the first hash string passed after the
    // delegate is the same one createAllTables stores in room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `USER_ID` TEXT, `USERNAME` TEXT, `COOKIE` TEXT, `USERPIC` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `USERNAME` TEXT, `PROFILE_PIC_URL` TEXT, `FULLNAME` TEXT, `PK` TEXT)");
        // Keeps the schema identity hash in a one-row table so a later open can tell whether the
        // schema on disk is the one this code expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '71663d5226ebc54966827050f7f8da96')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Favorite`");
        // Each registered callback hears of the destructive migration after both tables are
        // dropped; a null callback list skips the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and invalidation tracking started before any callback runs, so
        // callbacks already see a tracked, usable database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migration steps run; onPostMigrate has
        // nothing to add afterwards.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // All expected columns allow NULL and have no default; the fourth argument is the
        // primary-key position, which is 1 for _id and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(5);
        _columnsUser.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsUser.put("USER_ID", new TableInfo.Column("USER_ID", "TEXT", false, 0, null, 1));
        _columnsUser.put("USERNAME", new TableInfo.Column("USERNAME", "TEXT", false, 0, null, 1));
        _columnsUser.put("COOKIE", new TableInfo.Column("COOKIE", "TEXT", false, 0, null, 1));
        _columnsUser.put("USERPIC", new TableInfo.Column("USERPIC", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // A mismatch returns at once with the expected and found layouts in the message, so
        // Favorite is not checked when User already fails.
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(io.syteno.storysaverforinsta.model.data.database.UserDb).\n"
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
        final TableInfo _existingFavorite = TableInfo.read(_db, "Favorite");
        if (! _infoFavorite.equals(_existingFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "Favorite(io.syteno.storysaverforinsta.model.data.database.FavoriteDb).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        // Reached only when both tables match column for column, with no foreign keys or indices
        // on either.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "71663d5226ebc54966827050f7f8da96", "37fe0bcfc2b55fda1e2a9fb7fbd7d8bc");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context is rejected before the helper is built; the name is passed through unchecked.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Neither table has shadow tables or views, so both maps are empty and only writes to User and
    // Favorite trigger invalidation.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","Favorite");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes, checkpoint and VACUUM below block on
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so the tables are emptied only if both deletes
      // succeed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Favorite`");
      super.setTransactionSuccessful();
    } finally {
      // In finally, so the checkpoint and the VACUUM branch run even when a delete throws. VACUUM
      // runs only when the database is not in a transaction.
      super.endTransaction();
      final SupportSQLiteDatabase _database = _db;
      _database.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_database.inTransaction()) {
        _database.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Unlocked fast path: after the first call the cached DAO is returned without taking the lock.
    if (_userDao != null) {
      return _userDao;
    } else {
      // The null check is repeated under the lock so two threads racing past the first check still
      // build only one UserDao_Impl.
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public FavoriteDao favoriteDao() {
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      // Same double-checked creation as userDao, also locking on this database, so both DAOs share
      // one monitor.
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }
}
