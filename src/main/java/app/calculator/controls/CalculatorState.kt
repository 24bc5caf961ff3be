/*
 * Holds the calculator screen state, which is a player state plus the add and subtract option
 * sets, and writes it to and reads it from a Parcel by hand. The write and read methods must
 * handle fields in the same order for a round trip to work.
 */
package app.calculator.controls

import android.os.Parcel
import android.os.Parcelable
import app.ui.base.UiState
import calculator.options.DefaultOptions
import calculator.player.PlayerState
import kotlinx.parcelize.parcelableCreator

data class CalculatorState(
  val playerState : PlayerState = PlayerState(),
  val addOptions: Set<Int> = DefaultOptions.addOptions,
  val subtractOptions: Set<Int> = DefaultOptions.subtractOptions
) : UiState, Parcelable{

  override fun toString(): String {
    return "State(playerState=$playerState, addOptions=$addOptions, subtractOptions=$subtractOptions)"
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // createFromParcel reads in this same order: the player state first, then each set as a count
    // followed by its elements. Changing the order here breaks restoring.
    playerState.writeToParcel(parcel, 0)
    parcel.writeInt(addOptions.size)
    addOptions.forEach { parcel.writeInt(it) }
    parcel.writeInt(subtractOptions.size)
    subtractOptions.forEach { parcel.writeInt(it) }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<CalculatorState> {
    override fun createFromParcel(parcel: Parcel): CalculatorState {
      return CalculatorState(
        parcelableCreator<PlayerState>().createFromParcel(parcel),
        mutableSetOf<Int>().also {
          // This reads the count and then that many ints, so for the set {1, 5} the parcel holds
          // 2, 1, 5.
          repeat (parcel.readInt()) { _ ->
            it.add(parcel.readInt())
          }
        },
        mutableSetOf<Int>().also {
          repeat (parcel.readInt()) { _ ->
            it.add(parcel.readInt())
          }
        }
      )
    }

    override fun newArray(size: Int): Array<CalculatorState?> {
      return arrayOfNulls(size)
    }
  }
}
