/*
 * Runs the user name update through the view model's repository and turns each of three known
 * failure types into a snackbar effect. Any other exception propagates and skips the loading reset
 * at the end.
 */
package app.profile.ui

import app.exceptions.DeckMigrationException
import app.ui.base.UiMessage
import app.ui.base.UiText
import com.google.firebase.firestore.FirebaseFirestoreException
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.settings.profile.ProfileViewModel
import java.io.IOException

suspend fun ProfileViewModel.changeUserName(
    newUsername: String
) {
    try {
        userRepository.updateUsername(newUsername)
    } catch (e: DeckMigrationException) {
        emitEffect(
            UiMessage.SnackBar(
                UiText.Resource(R.string.error_no_user_found)
            )
        )
    } catch (e: FirebaseFirestoreException) {
        // When the exception has no message, the fallback text shows the Firestore error code.
        emitEffect(
            UiMessage.SnackBar(
                UiText.Literal(e.message ?: "Error changing name(code=${e.code})")
            )
        )
    } catch (e: IOException) {
        emitEffect(
            UiMessage.SnackBar(
                UiText.Literal(e.message ?: "Error changing name")
            )
        )
    }
    // A failed change sends no user, so the loading flag is cleared here.
    send(ProfileEvent.LoadingEvent(false))
}
