package io.syteno.storysaverforinsta.core_data_impl.api.database.dao;

import android.database.Cursor;

import io.syteno.storysaverforinsta.core_data_impl.entity.database.FavoriteDb;

import java.util.ArrayList;
import java.util.List;

import t.b.a.v_2;
import t.s.c_2;
import t.s.h;
import t.s.j;
import t.s.m_2;
import t.s.p.b;
import t.u.a.f;

/**
 * Reads and writes the Favorite table through the database h passed in. Each write runs in its own
 * transaction.
 */
public final class FavoriteDao_Impl implements FavoriteDao {
  public final h __db;

  public final c_2<FavoriteDb> __insertionAdapterOfFavoriteDb;

  public final m_2 __preparedStmtOfDeleteByPk;

  public FavoriteDao_Impl(h __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteDb = new c_2<FavoriteDb>(__db) {
      @Override
      public String createQuery() {
        // A row whose _id already exists is replaced. A null id binds NULL, so AUTOINCREMENT
        // assigns a new id. PK is not unique, so repeated inserts with a null id add duplicate PK
        // rows.
        return "INSERT OR REPLACE INTO `Favorite` (`_id`,`USERNAME`,`PROFILE_PIC_URL`,`FULLNAME`,`PK`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(f stmt, FavoriteDb value) {
        // Parameter indexes are 1-based and follow the column order of the INSERT above.
        if (value.getId() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getId());
        }
        if (value.getUsername() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getUsername());
        }
        if (value.getProfilePicUrl() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getProfilePicUrl());
        }
        if (value.getFullname() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getFullname());
        }
        if (value.getPk() == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.getPk());
        }
      }
    };
    this.__preparedStmtOfDeleteByPk = new m_2(__db) {
      @Override
      public String createQuery() {
        // Removes every row with this PK. A null pk binds NULL, and "PK = NULL" matches no row, so
        // nothing is deleted.
        final String _query = "DELETE FROM Favorite WHERE PK = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(FavoriteDb favoriteDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteDb.insert(favoriteDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPk(String pk) {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed from m_2 and released in finally even on failure, so it can be
    // reused. Parameters are bound before the transaction opens.
    final f _stmt = __preparedStmtOfDeleteByPk.acquire();
    if (pk == null) {
      _stmt.a(1);
    } else {
      _stmt.a(1, pk);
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
  public List<FavoriteDb> getFavorites() {
    final String _sql = "SELECT * FROM Favorite";
    final j _statement = j.a(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = b.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = v_2.a(_cursor, "_id");
      final int _cursorIndexOfUsername = v_2.a(_cursor, "USERNAME");
      final int _cursorIndexOfProfilePicUrl = v_2.a(_cursor, "PROFILE_PIC_URL");
      final int _cursorIndexOfFullname = v_2.a(_cursor, "FULLNAME");
      final int _cursorIndexOfPk = v_2.a(_cursor, "PK");
      // Capacity comes from the row count. An empty table returns an empty list, never null.
      final List<FavoriteDb> _result = new ArrayList<FavoriteDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavoriteDb _item;
        final Long _tmpId;
        // Only the id needs a null check to stay a nullable Long. getString already returns null
        // for NULL text columns.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpProfilePicUrl;
        _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfProfilePicUrl);
        final String _tmpFullname;
        _tmpFullname = _cursor.getString(_cursorIndexOfFullname);
        final String _tmpPk;
        _tmpPk = _cursor.getString(_cursorIndexOfPk);
        _item = new FavoriteDb(_tmpId,_tmpUsername,_tmpProfilePicUrl,_tmpFullname,_tmpPk);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query statement released even if reading a row throws.
      _cursor.close();
      _statement.b();
    }
  }
}
