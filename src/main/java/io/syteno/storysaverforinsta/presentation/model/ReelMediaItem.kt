/*
 * Holds one story media entry as a Parcelable value: its id, its video flag, its thumbnail, image
 * and video URLs, and its owner's username. writeToParcel and createFromParcel must list the
 * fields in the same order, since the parcel stores no field names.
 */
package io.syteno.storysaverforinsta.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class ReelMediaItem(
        val id : String,
        val isVideo: Boolean,
        val thumbnailUrl: String,
        val imageUrl : String,
        val videoUrl : String,
        val username: String
) : Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(id)
        // The flag is stored as an int, 1 for a video and 0 otherwise. createFromParcel treats any
        // nonzero value as true.
        parcel.writeInt(if (isVideo) 1 else 0)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(imageUrl)
        parcel.writeString(videoUrl)
        parcel.writeString(username)
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReelMediaItem> {
        override fun createFromParcel(parcel: Parcel): ReelMediaItem {
            return ReelMediaItem(
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ReelMediaItem?> {
            return arrayOfNulls(size)
        }
    }
}
