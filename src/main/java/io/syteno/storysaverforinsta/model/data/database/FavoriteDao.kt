/*
 * Blocking Room queries on the Favorite table. PK is not unique, so deleteByPk removes every row
 * carrying that value.
 */
package io.syteno.storysaverforinsta.model.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface FavoriteDao {

    @Insert
    fun insert(favorite: FavoriteDb)

    @Query("SELECT * FROM Favorite")
    fun getFavorites(): List<FavoriteDb>

    @Query("DELETE FROM Favorite WHERE `PK` == :pk")
    fun deleteByPk(pk: String)
}
