package app.comment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDateTime

/**
 * One user's report against a deck or a comment, with the reason given.
 */
@Parcelize
data class Flag(
    val userId: String,
    val reason: String?,
    val createdAt: LocalDateTime,
) : Parcelable
