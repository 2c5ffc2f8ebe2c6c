/*
 * Room queries to list, insert and delete saved favorites by pk.
 */
package io.syteno.storysaverforinsta.core_data_impl.api.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.syteno.storysaverforinsta.core_data_impl.entity.database.FavoriteDb

@Dao
interface FavoriteDao {
    @Query("SELECT * FROM favorites")
    fun getFavorites(): List<FavoriteDb>

    @Query("delete from favorites WHERE pk = :pk")
    fun deleteByPk(pk: String)

    /**
     * Duplicate pk values are accepted, because only the generated id is the primary key.
     */
    @Insert
    fun insert(favorite: FavoriteDb)
}
