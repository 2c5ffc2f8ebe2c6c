package io.syteno.storysaverforinsta.model.data.database;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import t.s.f;
import t.s.h;
import t.s.i;

/**
 * Database with two tables, User and Favorite; each DAO is created on first request and then
 * shared.
 */
public final class AppDatabase_Impl extends AppDatabase {
  public volatile UserDao _userDao;

  public volatile FavoriteDao _favoriteDao;

  @Override
  public t.u.a.c_2 createOpenHelper(t.s.a configuration) {
    // The hash written into room_master_table in createAllTables is the same literal passed as the
    // first hash at the end of this call; change both together.
    final i _openCallback = new i(configuration, new i.a(3) {
      @Override
      public void createAllTables(t.u.a.b _db) {
        ((t.u.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `User` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `USER_ID` TEXT, `USERNAME` TEXT, `COOKIE` TEXT, `USERPIC` TEXT)");
        ((t.u.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `USERNAME` TEXT, `PROFILE_PIC_URL` TEXT, `FULLNAME` TEXT, `PK` TEXT)");
        ((t.u.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((t.u.a.g.a) _db).a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '71663d5226ebc54966827050f7f8da96')");
      }

      // Both tables are dropped before any callback is told, and mCallbacks entries are notified
      // in list order.
      @Override
      public void dropAllTables(t.u.a.b _db) {
        ((t.u.a.g.a) _db).a.execSQL("DROP TABLE IF EXISTS `User`");
        ((t.u.a.g.a) _db).a.execSQL("DROP TABLE IF EXISTS `Favorite`");
        // mCallbacks may be null, in which case no callback runs.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((h.b) mCallbacks.get(_i)).b();
          }
        }
      }

      @Override
      public void onCreate(t.u.a.b _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((h.b) mCallbacks.get(_i)).a();
          }
        }
      }

      @Override
      public void onOpen(t.u.a.b _db) {
        // mDatabase is set before the invalidation tracker and the callbacks run, so both see the
        // opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((h.b) mCallbacks.get(_i)).c();
          }
        }
      }

      @Override
      public void onPreMigrate(t.u.a.b _db) {
        t.s.p.b.a(_db);
      }

      @Override
      public void onPostMigrate(t.u.a.b _db) {
      }

      @Override
      public i.b onValidateSchema(t.u.a.b _db) {
        // These column maps must match the CREATE TABLE statements above column for column, or
        // validation returns false with an Expected/Found message naming the table. Capacity 5 is
        // the column count.
        final HashMap<String, t.s.p.c_2.a> _columnsUser = new HashMap<String, t.s.p.c_2.a>(5);
        _columnsUser.put("_id", new t.s.p.c_2.a("_id", "INTEGER", false, 1, null, 1));
        _columnsUser.put("USER_ID", new t.s.p.c_2.a("USER_ID", "TEXT", false, 0, null, 1));
        _columnsUser.put("USERNAME", new t.s.p.c_2.a("USERNAME", "TEXT", false, 0, null, 1));
        _columnsUser.put("COOKIE", new t.s.p.c_2.a("COOKIE", "TEXT", false, 0, null, 1));
        _columnsUser.put("USERPIC", new t.s.p.c_2.a("USERPIC", "TEXT", false, 0, null, 1));
        // Zero-capacity sets: the check expects no foreign keys and no indices on either table.
        final HashSet<t.s.p.c_2.b> _foreignKeysUser = new HashSet<t.s.p.c_2.b>(0);
        final HashSet<t.s.p.c_2.d> _indicesUser = new HashSet<t.s.p.c_2.d>(0);
        final t.s.p.c_2 _infoUser = new t.s.p.c_2("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final t.s.p.c_2 _existingUser = t.s.p.c_2.a(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          return new i.b(false, "User(io.syteno.storysaverforinsta.model.data.database.UserDb).\n"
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
        final t.s.p.c_2 _existingFavorite = t.s.p.c_2.a(_db, "Favorite");
        if (! _infoFavorite.equals(_existingFavorite)) {
          return new i.b(false, "Favorite(io.syteno.storysaverforinsta.model.data.database.FavoriteDb).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        return new i.b(true, null);
      }
    }, "71663d5226ebc54966827050f7f8da96", "37fe0bcfc2b55fda1e2a9fb7fbd7d8bc");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Fails before any helper is built when the configuration carries no context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final t.u.a.c_2.b _sqliteConfig = new t.u.a.c_2.b(_context, _name, _openCallback);
    final t.u.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public f createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists every table that invalidation covers; there are no shadow tables or views.
    return new f(this, _shadowTablesMap, _viewTables, "User","Favorite");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread. Both deletes share one transaction, so either both tables are
    // emptied or neither is.
    super.assertNotMainThread();
    final t.u.a.b _db = getOpenHelper().a();
    try {
      super.beginTransaction();
      ((t.u.a.g.a) _db).a.execSQL("DELETE FROM `User`");
      ((t.u.a.g.a) _db).a.execSQL("DELETE FROM `Favorite`");
      super.setTransactionSuccessful();
    } finally {
      // In finally, so the checkpoint and the VACUUM branch run even when a delete throws. VACUUM
      // runs only when b() on the database returns false.
      super.endTransaction();
      final t.u.a.g.a _database = (t.u.a.g.a) _db;
      _database.a("PRAGMA wal_checkpoint(FULL)").close();
      if (!_database.b()) {
        _database.a.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Double-checked locking. The volatile field lets the unlocked read see a fully built DAO, and
    // the recheck under the lock keeps it to one instance.
    if (_userDao != null) {
      return _userDao;
    } else {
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
    // Same lazy single-instance pattern as userDao.
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }
}
