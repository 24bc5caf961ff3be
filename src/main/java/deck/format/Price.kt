/*
 * Price is a vendor's total plus an optional collection discount, made Parcelable by hand. The
 * parcel layout is the vendor enum name, the total, an int flag, then the discount only when the
 * flag is 1.
 */
package deck.format

import android.os.Parcel
import android.os.Parcelable
import app.pricing.PriceSource

data class Price(val vendor: PriceSource, val totalPrice: Double, val collectionDiscount: Double?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.vendor.name)
        dest.writeDouble(this.totalPrice)
        // The flag lets the reader tell a missing discount from one that is 0.0.
        if (this.collectionDiscount != null) {
            dest.writeInt(1)
            dest.writeDouble(this.collectionDiscount)
        } else {
            dest.writeInt(0)
        }
    }

    class PriceCreator: Parcelable.Creator<Price?> {
        override fun createFromParcel(source: Parcel): Price? {
            // Reads must follow the write order exactly; valueOf throws if the stored name matches
            // no PriceSource constant.
            return Price(
                PriceSource.valueOf(source.readString()!!),
                source.readDouble(),
                if (source.readInt() != 0) {
                    source.readDouble()
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<Price?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Parcelable unmarshalling looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Price?> = PriceCreator()
    }
}
