/*
 * Blocking Room access to the User table by USERNAME or USER_ID. Neither column is unique, so
 * lookups return lists and deletes remove every match. update finds its row by the primary key id.
 */
package io.syteno.storysaverforinsta.model.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface UserDao {

    @Insert
    fun insert(user: UserDb)

    @Update
    fun update(user: UserDb)

    @Query("SELECT * FROM User")
    fun getUsers(): List<UserDb>

    @Query("DELETE FROM User WHERE `USERNAME` == :username")
    fun deleteByUsername(username: String)

    @Query("SELECT * FROM User WHERE `USER_ID` == :pk")
    fun getUsersByPk(pk: String): List<UserDb>

    @Query("SELECT * FROM User WHERE `USERNAME` == :username")
    fun getUsersByUsername(username: String): List<UserDb>

    @Query("DELETE FROM User WHERE `USER_ID` == :pk")
    fun deleteByPk(pk: String)
}
