/*
 * Maps UserDb objects to and from the User table through a RoomDatabase. Writes (insert, update
 * and the two deletes) each open their own transaction and commit only after the statement runs;
 * the three reads acquire a pooled query, bind at most one argument, and turn each cursor row into
 * a UserDb in column order. The delete and query helpers pick rows either by USERNAME or by the
 * USER_ID column, which the methods call pk.
 */
package io.syteno.storysaverforinsta.model.data.database;

import android.database.Cursor;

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

public final class UserDao_Impl implements UserDao {
  public final RoomDatabase __db;

  /**
   * Reused by every insert; binds id, user id, username, cookie and picture in that order to the
   * five placeholders.
   */
  public final EntityInsertionAdapter<UserDb> __insertionAdapterOfUserDb;

  /**
   * Drives update; the row's own id is bound both as the new _id and as the WHERE key.
   */
  public final EntityDeletionOrUpdateAdapter<UserDb> __updateAdapterOfUserDb;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByUsername;

  /**
   * Deletes rows by the USER_ID column; the row key _id is not used.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByPk;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDb = new EntityInsertionAdapter<UserDb>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites any row with the same _id; a null id binds NULL so AUTOINCREMENT
        // picks a fresh one.
        return "INSERT OR REPLACE INTO `User` (`_id`,`USER_ID`,`USERNAME`,`COOKIE`,`USERPIC`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDb value) {
        // Null-checked field by field because bindLong and bindString take values, not null; NULL
        // must go through bindNull.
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
        // OR ABORT makes a constraint failure back out this statement and raise an error instead
        // of replacing rows.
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
        // Parameter 6 is the WHERE key; with a null id, _id = NULL matches nothing and no row is
        // updated.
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
        final String _query = "DELETE FROM User WHERE USER_ID = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UserDb entity) {
    // Rejects a call made while a suspending transaction is active, then wraps the single insert
    // in a transaction that commits only if it does not throw.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserDb.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserDb entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows changed, which update discards; an update of a missing id
      // succeeds silently.
      __updateAdapterOfUserDb.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByUsername(final String username) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it
    // returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUsername.acquire();
    int _argIndex = 1;
    // A null username binds NULL, and USERNAME = NULL never matches, so no row is removed.
    if (username == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, username);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUsername.release(_stmt);
    }
  }

  @Override
  public void deleteByPk(final String pk) {
    // Same pattern as deleteByUsername but matched on USER_ID; every row sharing that value is
    // removed, since the schema does not make USER_ID unique.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPk.acquire();
    int _argIndex = 1;
    if (pk == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pk);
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
  public List<UserDb> getUsersByUsername(final String username) {
    // SQLite treats == as =, so this is an exact, case-sensitive match; with no unique index on
    // USERNAME the list can hold several rows.
    final String _sql = "SELECT * FROM User WHERE USERNAME == ?";
    // The 1 reserves one bind slot; the statement comes from a pool and is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "USERNAME");
      final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "COOKIE");
      final int _cursorIndexOfUserpic = CursorUtil.getColumnIndexOrThrow(_cursor, "USERPIC");
      // Pre-sized from the cursor count: two rows named "anna" give a list of two, an unknown name
      // an empty list, never null.
      final List<UserDb> _result = new ArrayList<UserDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserDb _item;
        final Long _tmpId;
        // The Long id is read only when the column is non-NULL, because getLong has no way to
        // return null.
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
        // Constructor arguments follow the table's column order: id, user id, username, cookie,
        // picture.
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
  public List<UserDb> getUsersByPk(final String pk) {
    // Looks up by USER_ID, the same column deleteByPk targets; a null pk returns an empty list
    // because = NULL matches nothing.
    final String _sql = "SELECT * FROM User WHERE USER_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pk == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pk);
    }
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserDb> getUsers() {
    // No ORDER BY, so callers must not rely on the order of the returned users.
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
      // Both are freed in finally, also when getColumnIndexOrThrow throws for a missing column.
      _cursor.close();
      _statement.release();
    }
  }
}
