package converters

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Dates as the tables store them: a time as "yyyy-MM-ddTHH:mm:ss" (the form SQLite's strftime
 * writes in the deck updates), a day as "yyyy-MM-dd".
 */
object DateConverter {
    private val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    @JvmStatic
    fun toDbString(value: LocalDateTime?): String? = value?.format(TIME_FORMAT)

    @JvmStatic
    fun fromDbString(value: String?): LocalDateTime? = value?.let { LocalDateTime.parse(it) }

    @JvmStatic
    fun fromString(value: String?): LocalDate? = value?.let { LocalDate.parse(it) }
}
