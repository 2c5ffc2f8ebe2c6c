/*
 * Maps UserDb objects to and from the User table. Rows can be inserted with replace on conflict,
 * updated by _id, deleted by USERNAME or by USER_ID, and read as lists filtered by either column
 * or unfiltered. The methods named by pk match on the USER_ID column. Delete statements are shared
 * objects, acquired and released on each call. Read queries are acquired per call and released
 * once the cursor is closed.
 */
package io.syteno.storysaverforinsta.core_data_impl.api.database.dao;

import android.database.Cursor;

import io.syteno.storysaverforinsta.core_data_impl.entity.database.UserDb;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Reads and writes the User table. Every write is wrapped in its own transaction and
 * committed only if the statement completes.
 */
public final class UserDao_Impl implements UserDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<UserDb> __insertionAdapterOfUserDb;

  /**
   * Rewrites every column of the row whose _id matches the object's id.
   */
  public final EntityDeletionOrUpdateAdapter<UserDb> __updateAdapterOfUserDb;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByUsername;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByPk;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDb = new EntityInsertionAdapter<UserDb>(__db) {
      @Override
      public String createQuery() {
        // An insert whose _id matches an existing row replaces it. A null _id gets a new one from
        // SQLite.
        return "INSERT OR REPLACE INTO `User` (`_id`,`USER_ID`,`USERNAME`,`COOKIE`,`USERPIC`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDb value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        if (value.getCookie() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCookie());
        }
        if (value.getUserpic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserpic());
        }
      }
    };
    this.__updateAdapterOfUserDb = new EntityDeletionOrUpdateAdapter<UserDb>(__db) {
      @Override
      public String createQuery() {
        // The _id is bound twice, once in SET at position 1 and once in WHERE at position 6. OR
        // ABORT makes a constraint conflict fail only this statement. A UserDb with a null id
        // matches no row, so nothing changes.
        return "UPDATE OR ABORT `User` SET `_id` = ?,`USER_ID` = ?,`USERNAME` = ?,`COOKIE` = ?,`USERPIC` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDb value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        if (value.getCookie() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCookie());
        }
        if (value.getUserpic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserpic());
        }
        // The sixth placeholder is the WHERE key. It must carry the same id as position 1 so the
        // row keeps its key.
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteByUsername = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM User WHERE USERNAME = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPk = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Despite the method name, this matches USER_ID.
        final String _query = "DELETE FROM User WHERE USER_ID = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(UserDb user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserDb.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(UserDb user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A user whose _id matches no row is not an error. The transaction still commits with
      // nothing changed.
      __updateAdapterOfUserDb.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByUsername(String username) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction opens and released in finally, so a
    // failed delete does not hold it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUsername.acquire();
    if (username == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, username);
    }
    __db.beginTransaction();
    try {
      // A null username binds NULL, and USERNAME = NULL matches no rows, so nothing is deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUsername.release(_stmt);
    }
  }

  @Override
  public void deleteByPk(String pk) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind and release order as deleteByUsername, here keyed on USER_ID.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPk.acquire();
    if (pk == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, pk);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPk.release(_stmt);
    }
  }

  @Override
  public List<UserDb> getUsersByUsername(String username) {
    // SQLite treats == as =, so this is plain equality. A null username returns an empty list.
    final String _sql = "SELECT * FROM User WHERE USERNAME == ?";
    // The 1 sizes the query for one bound argument. The query is released in finally after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (username == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, username);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by column name once, so the order of SELECT * does not matter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "USERNAME");
      final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "COOKIE");
      final int _cursorIndexOfUserpic = CursorUtil.getColumnIndexOrThrow(_cursor, "USERPIC");
      final List<UserDb> _result = new ArrayList<UserDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserDb _item;
        final Long _tmpId;
        // Only _id is checked for null, because it becomes a boxed Long. getString already yields
        // null for NULL text.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpCookie;
        _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
        final String _tmpUserpic;
        _tmpUserpic = _cursor.getString(_cursorIndexOfUserpic);
        _item = new UserDb(_tmpId,_tmpUserId,_tmpUsername,_tmpCookie,_tmpUserpic);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally keeps them from leaking if row
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserDb> getUsersByPk(String pk) {
    // Filters on USER_ID, the same column deleteByPk uses, so the two stay consistent.
    final String _sql = "SELECT * FROM User WHERE USER_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (pk == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pk);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "USERNAME");
      final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "COOKIE");
      final int _cursorIndexOfUserpic = CursorUtil.getColumnIndexOrThrow(_cursor, "USERPIC");
      // An empty result gives an empty list, never null.
      final List<UserDb> _result = new ArrayList<UserDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserDb _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpCookie;
        _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
        final String _tmpUserpic;
        _tmpUserpic = _cursor.getString(_cursorIndexOfUserpic);
        _item = new UserDb(_tmpId,_tmpUserId,_tmpUsername,_tmpCookie,_tmpUserpic);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserDb> getUsers() {
    // No filter, so every User row is returned. The query takes no arguments.
    final String _sql = "SELECT * FROM User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "USERNAME");
      final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "COOKIE");
      final int _cursorIndexOfUserpic = CursorUtil.getColumnIndexOrThrow(_cursor, "USERPIC");
      final List<UserDb> _result = new ArrayList<UserDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserDb _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpCookie;
        _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
        final String _tmpUserpic;
        _tmpUserpic = _cursor.getString(_cursorIndexOfUserpic);
        _item = new UserDb(_tmpId,_tmpUserId,_tmpUsername,_tmpCookie,_tmpUserpic);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup as the filtered reads.
      _cursor.close();
      _statement.release();
    }
  }
}
