/*
 * Defines the moves a player can record: three singleton commands (Undo, Clear, Redo) with
 * hand-written Parcelable code, and two arithmetic moves whose parcel code @Parcelize generates.
 * Each singleton writes one nonzero int as a marker. Its creator reads that int back and returns
 * the same object, or null when the int is 0. Because the class is sealed, a `when` over actions
 * can be exhaustive.
 */
package calculator.player

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Action : Parcelable {

    object Undo : Action() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writing 1 matters because the creator treats 0 as null, so this marker always reads
            // back as the object.
            parcel.writeInt(1)
        }

        class UndoCreator : Parcelable.Creator<Undo> {

            override fun createFromParcel(parcel: Parcel): Undo? {
                // Any nonzero int gives back the singleton itself, so identity checks still hold
                // after unparceling.
                return if (parcel.readInt() == 0) null else Undo
            }

            override fun newArray(size: Int): Array<Undo?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Undo> = UndoCreator()
    }

    object Clear : Action() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        class ClearCreator : Parcelable.Creator<Clear> {

            override fun createFromParcel(parcel: Parcel): Clear? {
                return if (parcel.readInt() == 0) null else Clear
            }

            override fun newArray(size: Int): Array<Clear?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Clear> = ClearCreator()
    }

    object Redo : Action() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        class RedoCreator : Parcelable.Creator<Redo> {

            override fun createFromParcel(parcel: Parcel): Redo? {
                return if (parcel.readInt() == 0) null else Redo
            }

            override fun newArray(size: Int): Array<Redo?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Redo> = RedoCreator()
    }

    /**
     * The nested sealed class lets callers match numeric moves apart from the history commands.
     */
    sealed class Arithmetic : Action() {

        @Parcelize
        data class Divide(val divisor: Int = 2) : Arithmetic()

        @Parcelize
        data class Add(val amount: Int) : Arithmetic()
    }
}
