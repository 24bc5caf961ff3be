package jallaro

import app.comment.CommentRepository
import app.user.User

/**
 * This suspends, so it needs a coroutine; all work is done by ignoreReport.
 */
internal suspend fun CommentRepository.updateUser(user: User) {
    ignoreReport(user)
}
