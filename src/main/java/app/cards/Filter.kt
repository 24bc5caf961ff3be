/*
 * Describes a card search: lists of attributes, races, types and expansion codes, optional numeric
 * bounds, format, banlist and paging values, any of which may be left unset. writeToParcel
 * flattens a filter into a fixed sequence, and FilterCreator rebuilds it by reading that same
 * sequence, so adding, removing or reordering a field must change both sides together. Enum values
 * travel as their names, and each nullable non-string field is preceded by an int flag that is 1
 * when present and 0 when absent.
 */
package app.cards

import android.os.Parcel
import android.os.Parcelable
import calculator.player.ParcelUtils
import com.fenbevex.model.Attribute
import com.fenbevex.model.Race
import com.fenbevex.model.Type
import deck.format.CardFormat as DeckCardFormat

data class Filter(
    val attributes: List<Attribute> = emptyList(),
    val races: List<Race> = emptyList(),
    val types: List<Type> = emptyList(),
    val expansions: List<String> = emptyList(),
    val atk: ModifierInt? = null,
    val defense: ModifierInt? = null,
    val level: ModifierInt? = null,
    val rank: ModifierInt? = null,
    val scale: ModifierInt? = null,
    val format: DeckCardFormat? = null,
    val banlist: CardFormat? = null,
    val archetype: String? = null,
    val staple: Boolean? = null,
    val sort: String? = null,
    val limit: Int? = null,
    val offset: Int? = null
) : Parcelable {

    /**
     * True when no criterion is set; an empty list counts the same as an unset value.
     */
    fun isEmpty(): Boolean {
        return attributes.isEmpty() && races.isEmpty() && types.isEmpty() && expansions.isEmpty() &&
                atk == null && defense == null && level == null && rank == null && scale == null &&
                format == null && banlist == null && archetype == null && staple == null &&
                sort == null && limit == null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // createFromParcel reads an int count and then that many names for each of these three
        // lists, which is the layout these loops must produce.
        for (attribute in ParcelUtils.writeSizeAndIterate(attributes, parcel)) {
            parcel.writeString((attribute as Attribute).name)
        }
        for (race in ParcelUtils.writeSizeAndIterate(races, parcel)) {
            parcel.writeString((race as Race).name)
        }
        for (type in ParcelUtils.writeSizeAndIterate(types, parcel)) {
            parcel.writeString((type as Type).name)
        }
        parcel.writeStringList(expansions)
        // Presence flag, then the value: for example, atk = ModifierInt(2000, GREATER_THAN) writes
        // 1, 2000, "GREATER_THAN", while a null atk writes a lone 0.
        if (atk != null) {
            parcel.writeInt(1)
            atk.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (defense != null) {
            parcel.writeInt(1)
            defense.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (level != null) {
            parcel.writeInt(1)
            level.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (rank != null) {
            parcel.writeInt(1)
            rank.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (scale != null) {
            parcel.writeInt(1)
            scale.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Format and banlist are written by enum name and revived with valueOf, so the constant
        // names must match on both ends or reading throws.
        if (format != null) {
            parcel.writeInt(1)
            parcel.writeString(format.name)
        } else {
            parcel.writeInt(0)
        }
        if (banlist != null) {
            parcel.writeInt(1)
            parcel.writeString(banlist.name)
        } else {
            parcel.writeInt(0)
        }
        // Strings need no flag because writeString and readString carry null themselves.
        parcel.writeString(archetype)
        if (staple != null) {
            parcel.writeInt(1)
            // The Boolean goes out as a second int: false writes 1 then 0, and null writes only 0.
            parcel.writeInt(if (staple) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(sort)
        if (limit != null) {
            parcel.writeInt(1)
            parcel.writeInt(limit)
        } else {
            parcel.writeInt(0)
        }
        if (offset != null) {
            parcel.writeInt(1)
            parcel.writeInt(offset)
        } else {
            parcel.writeInt(0)
        }
    }

    class FilterCreator : Parcelable.Creator<Filter> {
        override fun createFromParcel(parcel: Parcel): Filter {
            val attributes = mutableListOf<Attribute>()
            // The loop bound is read once, as the count written for this list; an unknown name
            // makes valueOf throw.
            for (i in 0 until parcel.readInt()) {
                attributes.add(Attribute.valueOf(parcel.readString()!!))
            }
            val races = mutableListOf<Race>()
            for (i in 0 until parcel.readInt()) {
                races.add(Race.valueOf(parcel.readString()!!))
            }
            val types = mutableListOf<Type>()
            for (i in 0 until parcel.readInt()) {
                types.add(Type.valueOf(parcel.readString()!!))
            }
            // Expansions use the platform string-list format; !! throws if the list was written as
            // null.
            val expansions = parcel.createStringArrayList()!!
            // Each flag is read before deciding whether a value follows, so skipping any of these
            // reads would shift every later field.
            val atk = if (parcel.readInt() != 0) ModifierInt.CREATOR.createFromParcel(parcel) else null
            val def = if (parcel.readInt() != 0) ModifierInt.CREATOR.createFromParcel(parcel) else null
            val level = if (parcel.readInt() != 0) ModifierInt.CREATOR.createFromParcel(parcel) else null
            val rank = if (parcel.readInt() != 0) ModifierInt.CREATOR.createFromParcel(parcel) else null
            val scale = if (parcel.readInt() != 0) ModifierInt.CREATOR.createFromParcel(parcel) else null
            val format = if (parcel.readInt() != 0) DeckCardFormat.valueOf(parcel.readString()!!) else null
            val banlist = if (parcel.readInt() != 0) CardFormat.valueOf(parcel.readString()!!) else null
            val archetype = parcel.readString()
            // Reads the presence flag, then turns the stored int back into a Boolean, with any
            // non-zero value meaning true.
            val staple = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val sort = parcel.readString()
            val limit = if (parcel.readInt() != 0) parcel.readInt() else null
            val offset = if (parcel.readInt() != 0) parcel.readInt() else null
            return Filter(attributes, races, types, expansions, atk, def, level, rank, scale,
                format, banlist, archetype, staple, sort, limit, offset)
        }

        override fun newArray(i: Int): Array<Filter?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Filter> = FilterCreator()
    }
}
