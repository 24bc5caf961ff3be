package app.extensions

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * Dates as the comments and the deck's author line show them, in the device's format.
 */
object DateConverter {
    private val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

    fun format(date: LocalDateTime): String = formatter.format(date)
}
