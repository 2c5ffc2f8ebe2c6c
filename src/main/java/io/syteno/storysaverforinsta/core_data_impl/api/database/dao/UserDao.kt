/*
 * Room queries over stored user rows: look them up or delete them by username or by user_id, and
 * insert or update them.
 */
package io.syteno.storysaverforinsta.core_data_impl.api.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.syteno.storysaverforinsta.core_data_impl.entity.database.UserDb

@Dao
interface UserDao {
    @Query("SELECT * FROM users")
    fun getUsers(): List<UserDb>

    @Query("SELECT * FROM users WHERE username = :username")
    fun getUsersByUsername(username: String): List<UserDb>

    @Query("SELECT * FROM users WHERE user_id = :pk")
    fun getUsersByPk(pk: String): List<UserDb>

    /**
     * Room finds the row by its id primary key, so pass a UserDb read from this table, not a newly
     * built one.
     */
    @Update
    fun update(userDb: UserDb)

    @Query("delete from users WHERE username = :username")
    fun deleteByUsername(username: String)

    @Query("delete from users WHERE user_id = :pk")
    fun deleteByPk(pk: String)

    @Insert
    fun insert(user: UserDb)
}
