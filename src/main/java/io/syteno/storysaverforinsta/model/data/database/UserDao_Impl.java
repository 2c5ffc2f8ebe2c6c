package io.syteno.storysaverforinsta.model.data.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import t.b.a.v_2;
import t.s.b;
import t.s.c_2;
import t.s.h;
import t.s.j;
import t.s.m_2;
import t.u.a.f;

/**
 * User table access. Every write and delete runs in its own transaction; reads run outside one.
 */
public final class UserDao_Impl implements UserDao {
  public final h __db;

  public final c_2<UserDb> __insertionAdapterOfUserDb;

  public final b<UserDb> __updateAdapterOfUserDb;

  public final m_2 __preparedStmtOfDeleteByUsername;

  public final m_2 __preparedStmtOfDeleteByPk;

  public UserDao_Impl(h __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDb = new c_2<UserDb>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE matches only on _id, the sole key. USER_ID and USERNAME carry no unique
        // constraint, so repeated inserts with a null id add duplicate rows.
        return "INSERT OR REPLACE INTO `User` (`_id`,`USER_ID`,`USERNAME`,`COOKIE`,`USERPIC`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(f stmt, UserDb value) {
        if (value.getId() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getUserId());
        }
        if (value.getUsername() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getUsername());
        }
        if (value.getCookie() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getCookie());
        }
        if (value.getUserpic() == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.getUserpic());
        }
      }
    };
    this.__updateAdapterOfUserDb = new b<UserDb>(__db) {
      @Override
      public String createQuery() {
        // _id appears twice. Parameter 1 sets it and parameter 6 picks the row in WHERE, and both
        // bind the same getId(). OR ABORT undoes this statement on a constraint error.
        return "UPDATE OR ABORT `User` SET `_id` = ?,`USER_ID` = ?,`USERNAME` = ?,`COOKIE` = ?,`USERPIC` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(f stmt, UserDb value) {
        if (value.getId() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getUserId());
        }
        if (value.getUsername() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getUsername());
        }
        if (value.getCookie() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getCookie());
        }
        if (value.getUserpic() == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.getUserpic());
        }
        if (value.getId() == null) {
          stmt.a(6);
        } else {
          stmt.a(6, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteByUsername = new m_2(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with that username, because usernames are not unique in this table.
        final String _query = "DELETE FROM User WHERE USERNAME = ?";
        return _query;
      }
    };
    // Despite the name, this "Pk" is the USER_ID column, not _id.
    this.__preparedStmtOfDeleteByPk = new m_2(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM User WHERE USER_ID = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UserDb entity) {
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
      __updateAdapterOfUserDb.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByUsername(final String username) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts and released after it ends, in
    // finally, so it is returned even if execution throws.
    final f _stmt = __preparedStmtOfDeleteByUsername.acquire();
    int _argIndex = 1;
    if (username == null) {
      _stmt.a(_argIndex);
    } else {
      _stmt.a(_argIndex, username);
    }
    __db.beginTransaction();
    try {
      ((t.u.a.g.f) _stmt).b();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUsername.release(_stmt);
    }
  }

  @Override
  public void deleteByPk(final String pk) {
    __db.assertNotSuspendingTransaction();
    final f _stmt = __preparedStmtOfDeleteByPk.acquire();
    int _argIndex = 1;
    if (pk == null) {
      _stmt.a(_argIndex);
    } else {
      _stmt.a(_argIndex, pk);
    }
    __db.beginTransaction();
    try {
      ((t.u.a.g.f) _stmt).b();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPk.release(_stmt);
    }
  }

  @Override
  public List<UserDb> getUsersByUsername(final String username) {
    // `==` is SQLite equality, the same as `=`. A list comes back because several rows can share
    // one username.
    final String _sql = "SELECT * FROM User WHERE USERNAME == ?";
    final j _statement = j.a(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.a(_argIndex);
    } else {
      _statement.a(_argIndex, username);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = t.s.p.b.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = v_2.a(_cursor, "_id");
      final int _cursorIndexOfUserId = v_2.a(_cursor, "USER_ID");
      final int _cursorIndexOfUsername = v_2.a(_cursor, "USERNAME");
      final int _cursorIndexOfCookie = v_2.a(_cursor, "COOKIE");
      final int _cursorIndexOfUserpic = v_2.a(_cursor, "USERPIC");
      // Sized from the row count. No match gives an empty list, never null.
      final List<UserDb> _result = new ArrayList<UserDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserDb _item;
        final Long _tmpId;
        // A NULL _id maps to a null Long rather than 0.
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
      // Closing both cursor and statement in finally frees them even if reading a row throws.
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public List<UserDb> getUsersByPk(final String pk) {
    // Matches the USER_ID column, the same column deleteByPk uses.
    final String _sql = "SELECT * FROM User WHERE USER_ID == ?";
    final j _statement = j.a(_sql, 1);
    int _argIndex = 1;
    if (pk == null) {
      _statement.a(_argIndex);
    } else {
      _statement.a(_argIndex, pk);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = t.s.p.b.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = v_2.a(_cursor, "_id");
      final int _cursorIndexOfUserId = v_2.a(_cursor, "USER_ID");
      final int _cursorIndexOfUsername = v_2.a(_cursor, "USERNAME");
      final int _cursorIndexOfCookie = v_2.a(_cursor, "COOKIE");
      final int _cursorIndexOfUserpic = v_2.a(_cursor, "USERPIC");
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
      _statement.b();
    }
  }

  @Override
  public List<UserDb> getUsers() {
    // Returns every user. With no ORDER BY, row order is whatever SQLite yields.
    final String _sql = "SELECT * FROM User";
    final j _statement = j.a(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = t.s.p.b.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = v_2.a(_cursor, "_id");
      final int _cursorIndexOfUserId = v_2.a(_cursor, "USER_ID");
      final int _cursorIndexOfUsername = v_2.a(_cursor, "USERNAME");
      final int _cursorIndexOfCookie = v_2.a(_cursor, "COOKIE");
      final int _cursorIndexOfUserpic = v_2.a(_cursor, "USERPIC");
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
      _statement.b();
    }
  }
}
