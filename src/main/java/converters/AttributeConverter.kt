package converters

import com.fenbevex.model.Attribute

/** An attribute is stored under its key; NULL stays no attribute. */
object AttributeConverter {
    @JvmStatic
    fun fromKey(key: String?): Attribute? = key?.let { Attribute.of(it) }
}
