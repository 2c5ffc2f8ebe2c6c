/*
 * Maps FavoriteDb objects to and from rows of the Favorite table. Insertion replaces any row whose
 * key conflicts, deletion removes rows by the PK column, and listing reads every row into a new
 * list. Placeholder positions in the insert and the column names looked up on the cursor must stay
 * aligned with the table the database creates.
 */
package io.syteno.storysaverforinsta.core_data_impl.api.database.dao;

import android.database.Cursor;

import io.syteno.storysaverforinsta.core_data_impl.entity.database.FavoriteDb;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Reads and writes the Favorite table through the database passed in. Each write runs in its own
 * transaction.
 */
public final class FavoriteDao_Impl implements FavoriteDao {
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert.
   */
  public final EntityInsertionAdapter<FavoriteDb> __insertionAdapterOfFavoriteDb;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByPk;

  public FavoriteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteDb = new EntityInsertionAdapter<FavoriteDb>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, inserting two objects with _id 5 leaves one row holding the second
        // one's values. A null _id lets SQLite assign the next id.
        return "INSERT OR REPLACE INTO `Favorite` (`_id`,`USERNAME`,`PROFILE_PIC_URL`,`FULLNAME`,`PK`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteDb value) {
        // Placeholders 1 to 5 follow the column list order. Nulls are bound explicitly so a reused
        // statement never keeps a value from an earlier insert.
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
        // SQL equality never matches NULL, so deleting with a null pk removes no rows, not even
        // rows whose PK is null.
        final String _query = "DELETE FROM Favorite WHERE PK = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(FavoriteDb favoriteDb) {
    // Blocks on the calling thread, so it must not be called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // change back.
      __insertionAdapterOfFavoriteDb.insert(favoriteDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPk(String pk) {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed and released in finally even on failure, so it can be
    // reused. Parameters are bound before the transaction opens.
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
  public List<FavoriteDb> getFavorites() {
    final String _sql = "SELECT * FROM Favorite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name once, so the column order of SELECT * does not matter. A
      // missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "USERNAME");
      final int _cursorIndexOfProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "PROFILE_PIC_URL");
      final int _cursorIndexOfFullname = CursorUtil.getColumnIndexOrThrow(_cursor, "FULLNAME");
      final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "PK");
      // An empty table gives an empty list, never null.
      final List<FavoriteDb> _result = new ArrayList<FavoriteDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavoriteDb _item;
        final Long _tmpId;
        // Only _id needs a null check, because it maps to a boxed Long. getString already returns
        // null for NULL text columns.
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
      // Runs even if mapping a row throws, so the cursor never leaks and the query object goes
      // back for reuse.
      _cursor.close();
      _statement.release();
    }
  }
}
