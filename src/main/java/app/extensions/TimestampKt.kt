package app.extensions

import com.google.firebase.Timestamp
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

/** The inverse of toLocalDateTime: the wall-clock time read as UTC. */
fun LocalDateTime.toTimestamp(): Timestamp = Timestamp(toEpochSecond(ZoneOffset.UTC), nano)
