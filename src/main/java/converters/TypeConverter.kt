package converters

import com.fenbevex.model.Type

/** A card type is stored under its key; an unknown key reads back as UNKNOWN. */
object TypeConverter {
    @JvmStatic
    fun fromKey(key: String?): Type = Type.of(key)
}
