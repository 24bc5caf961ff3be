/*
 * Holds one device's identifiers, optional push token and timestamps, and lets it travel between
 * Android components as a Parcelable.
 */
package app.user

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime as Timestamp

data class Device(
    val deid: String,
    val platform: String,
    val model: String,
    val pushToken: String?,
    val createdAt: Timestamp,
    val updatedAt: Timestamp,
) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel writes them; deid, platform and model are
     * asserted non-null, while pushToken may be null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString(),
        source.readSerializable() as Timestamp,
        source.readSerializable() as Timestamp,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(deid)
        writeString(platform)
        writeString(model)
        writeString(pushToken)
        // Timestamps go through Java serialization, matched by the readSerializable casts on the
        // reading side.
        writeSerializable(createdAt)
        writeSerializable(updatedAt)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Android looks up this static CREATOR field to rebuild instances from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Device> = object : Parcelable.Creator<Device> {
            override fun createFromParcel(source: Parcel): Device = Device(source)
            override fun newArray(size: Int): Array<Device?> = arrayOfNulls(size)
        }
    }
}
