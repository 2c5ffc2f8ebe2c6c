/*
 * Carries a followed account's username, picture URL, full name and pk as an immutable value that
 * can travel in an Intent or Bundle through Parcelable. writeToParcel and CREATOR must stay in
 * step, because the parcel keeps values by position only.
 */
package io.syteno.storysaverforinsta.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class Favorite(
        val username: String,
        val profilePicUrl: String,
        val fullname: String,
        val pk: String
) : Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(username)
        parcel.writeString(profilePicUrl)
        parcel.writeString(fullname)
        parcel.writeString(pk)
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Favorite> {
        override fun createFromParcel(parcel: Parcel): Favorite
        {
            // Reads the four strings back in the order writeToParcel wrote them. They are all
            // strings, so a field moved in only one of the two places would silently swap values.
            return Favorite(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Favorite?>
        {
            return arrayOfNulls(size)
        }
    }

}
