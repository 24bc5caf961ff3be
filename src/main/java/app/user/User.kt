/*
 * Holds a user's id, optional photo URL and username, and creation time, and parcels them field by
 * field in a fixed order.
 */
package app.user

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime as Timestamp

data class User(
    val uid: String,
    val profilePhotoUrl: String?,
    val username: String?,
    val createdAt: Timestamp,
) : Parcelable {
    /**
     * The read order mirrors writeToParcel; only uid is asserted non-null, so a null read there
     * throws.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString(),
        source.readString(),
        source.readSerializable() as Timestamp
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(uid)
        writeString(profilePhotoUrl)
        writeString(username)
        writeSerializable(createdAt)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(source: Parcel): User = User(source)
            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}
