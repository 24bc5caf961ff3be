/*
 * Converts a Firebase timestamp's seconds and nanoseconds to a UTC local date-time.
 */
package app.extensions

import com.google.firebase.Timestamp
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

fun Timestamp.toLocalDateTime(): LocalDateTime {
  return LocalDateTime.ofEpochSecond(seconds, nanoseconds, ZoneOffset.UTC)
}
