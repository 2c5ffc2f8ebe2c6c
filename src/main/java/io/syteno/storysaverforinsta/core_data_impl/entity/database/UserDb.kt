/*
 * Room row for a saved user, with its cookie and picture. id is generated on insert, and user_id
 * holds the pk that UserDao matches on.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "users")
data class UserDb(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    @ColumnInfo(name = "user_id")
    var userId: String?,
    var username: String?,
    var cookie: String?,
    var userpic: String?
)
