package converters

import com.fenbevex.model.Race

/** A race is stored under its key; an unknown key reads back as UNKNOWN. */
object RaceConverter {
    @JvmStatic
    fun fromKey(key: String?): Race = Race.of(key)
}
