/*
 * Room entity for a stored account. userId fills the USER_ID column that UserDao's pk queries
 * match. A null id lets Room assign one on insert.
 */
package io.syteno.storysaverforinsta.model.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "User")
data class UserDb(
    @SerializedName("_id")
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    @ColumnInfo(name = "USER_ID")
    var userId: String?,
    @ColumnInfo(name = "USERNAME")
    var username: String?,
    @ColumnInfo(name = "COOKIE")
    var cookie: String?,
    @ColumnInfo(name = "USERPIC")
    var userpic: String?
)
