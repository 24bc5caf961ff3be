package app.comment

import android.os.Parcelable
import app.user.User
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDateTime

/**
 * A comment on a public deck. deletedAt is set once its author deleted it; flags counts the
 * reports against it.
 */
@Parcelize
data class Comment(
    val id: String,
    val owner: User,
    val isOurs: Boolean,
    val text: String,
    val flags: Int,
    val moderatedReason: String?,
    val createdAt: LocalDateTime,
    val updatedAt: LocalDateTime,
    val deletedAt: LocalDateTime?,
) : Parcelable {
    /**
     * The comment document's id, as the repositories name it.
     */
    val commentId: String
        get() = id
}
