/*
 * Reads and writes rows of the Favorite table through a RoomDatabase: insert stores or overwrites
 * one FavoriteDb, deleteByPk removes rows whose PK matches, and getFavorites maps every row back
 * into a list. Both writes run inside their own transaction, while the read runs a one-off query
 * and frees its cursor and statement afterwards.
 */
package io.syteno.storysaverforinsta.model.data.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FavoriteDao_Impl implements FavoriteDao {
  public final RoomDatabase __db;

  /**
   * Built once per DAO and reused by insert; it binds the five FavoriteDb values in the column
   * order of the INSERT.
   */
  public final EntityInsertionAdapter<FavoriteDb> __insertionAdapterOfFavoriteDb;

  /**
   * A shared prepared statement: each acquire must be paired with a release so the next deleteByPk
   * can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByPk;

  public FavoriteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteDb = new EntityInsertionAdapter<FavoriteDb>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row whose _id already exists is overwritten instead of failing, so
        // insert also serves as an update.
        return "INSERT OR REPLACE INTO `Favorite` (`_id`,`USERNAME`,`PROFILE_PIC_URL`,`FULLNAME`,`PK`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteDb value) {
        // A null id binds NULL, which lets the AUTOINCREMENT key assign the next _id; a set id
        // targets that existing row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsername());
        }
        if (value.getProfilePicUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfilePicUrl());
        }
        if (value.getFullname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFullname());
        }
        if (value.getPk() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPk());
        }
      }
    };
    this.__preparedStmtOfDeleteByPk = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Favorite WHERE PK = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FavoriteDb entity) {
    // Rejects a call made while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteDb.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPk(final String pk) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPk.acquire();
    int _argIndex = 1;
    // A null pk binds NULL, and since PK = NULL is never true in SQL, nothing is deleted in that
    // case.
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
      // Released after the transaction ends, even on failure, so the shared statement is free for
      // the next call.
      __preparedStmtOfDeleteByPk.release(_stmt);
    }
  }

  @Override
  public List<FavoriteDb> getFavorites() {
    final String _sql = "SELECT * FROM Favorite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "USERNAME");
      final int _cursorIndexOfProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "PROFILE_PIC_URL");
      final int _cursorIndexOfFullname = CursorUtil.getColumnIndexOrThrow(_cursor, "FULLNAME");
      final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "PK");
      // Sized from the row count; an empty table yields an empty list, never null.
      final List<FavoriteDb> _result = new ArrayList<FavoriteDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavoriteDb _item;
        final Long _tmpId;
        // Checked first because getLong returns a primitive and cannot express NULL; the id stays
        // null instead.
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
      // Cursor and pooled query are both freed in finally, also when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
