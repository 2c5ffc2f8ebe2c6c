/*
 * Room row for a saved favorite; id stays null until insert, when Room assigns it, and the other
 * fields are nullable.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorites")
data class FavoriteDb(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    var username: String?,
    @ColumnInfo(name = "profile_pic_url")
    var profilePicUrl: String?,
    var fullname: String?,
    var pk: String?
)
