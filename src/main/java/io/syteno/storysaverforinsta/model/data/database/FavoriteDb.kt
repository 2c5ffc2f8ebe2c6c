/*
 * Room entity for one favorite account row. id defaults to null, so Room generates it on insert.
 * The other fields are nullable text stored under the upper-case ColumnInfo names.
 */
package io.syteno.storysaverforinsta.model.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "Favorite")
data class FavoriteDb(
    @SerializedName("_id")
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    @ColumnInfo(name = "USERNAME")
    var username: String?,
    @ColumnInfo(name = "PROFILE_PIC_URL")
    var profilePicUrl: String?,
    @ColumnInfo(name = "FULLNAME")
    var fullname: String?,
    @ColumnInfo(name = "PK")
    var pk: String?
)
