/*
 * Pairs an int with a comparison modifier to express a bound such as "at least 5", and turns it
 * into a query value by prefixing the modifier's symbol. It is Parcelable, with the value written
 * before the modifier's enum name.
 */
package app.cards

import android.os.Parcel
import android.os.Parcelable

data class ModifierInt(
     val value: Int,
     val modifier: Modifier
 ) : Parcelable {

     override fun describeContents(): Int {
         return 0
     }

     override fun writeToParcel(parcel: Parcel, i: Int) {
         parcel.writeInt(value)
         parcel.writeString(modifier.name)
     }

     enum class Modifier(val symbol: String) {
         NONE(""), LESS_THAN("lt"), LESS_THAN_EQUALS("lte"), GREATER_THAN("gt"), GREATER_THAN_EQUALS("gte")
     }

     class ModifierIntCreator : Parcelable.Creator<ModifierInt> {
         override fun createFromParcel(parcel: Parcel): ModifierInt {
             return ModifierInt(
                 parcel.readInt(),
                 Modifier.valueOf(parcel.readString()!!)
             )
         }

         override fun newArray(i: Int): Array<ModifierInt?> {
             return arrayOfNulls(i)
         }
     }

     /**
      * Zero with NONE is treated as no bound at all; any other combination, such as 0 with
      * LESS_THAN, is kept.
      */
     fun nullIfDefault(): ModifierInt? {
         return if (value == 0 && modifier == Modifier.NONE) {
             null
         } else {
             this
         }
     }

     /**
      * For example, 5 with GREATER_THAN_EQUALS gives "gte5", 3 with NONE gives "3", and 0 with
      * NONE gives null.
      */
     fun toQueryParam(): String? {
         val notNull = nullIfDefault()
         return if (notNull != null) {
             "${notNull.modifier.symbol}${notNull.value}"
         } else null
     }

     companion object {
         @JvmField
         val CREATOR: Parcelable.Creator<ModifierInt> = ModifierIntCreator()
     }
 }
