package converters

import com.fenbevex.model.BanStatus

/** A ban status is stored under its first key ("Limited" ...). */
object BanStatusConverter {
    @JvmStatic
    fun toKey(status: BanStatus?): String? = status?.keys?.first()

    @JvmStatic
    fun fromKey(key: String?): BanStatus = BanStatus.of(key)
}
