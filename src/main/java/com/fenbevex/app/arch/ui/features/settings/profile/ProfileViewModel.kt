/*
 * Keeps the profile screen's state and splits it into one LiveData per field for the activity.
 * Events come from two sources: buildFlows maps each user the repository emits to a
 * UserLoadedEvent, and importFromStream sends LoadingEvents around the upload. reduce folds each
 * event into a new immutable state through copy. Upload failures become one-off snackbar effects,
 * while a user-name error is kept in the state itself.
 */
package com.fenbevex.app.arch.ui.features.settings.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.ui.base.BaseViewModel
import app.ui.base.UiMessage
import app.ui.base.UiText
import com.fenbevex.app.R
import dagger.hilt.android.lifecycle.HiltViewModel
import app.exceptions.DeckMigrationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.profile.ui.ProfileEvent
import app.profile.ui.State as ProfileState
import app.user.UserRepository
import app.ui.StrictModeGuard
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject

@HiltViewModel
class ProfileViewModel @Inject constructor(
    val userRepository: UserRepository,
    handle: SavedStateHandle
) : BaseViewModel<ProfileState, ProfileEvent>(handle) {

    /**
     * distinctUntilChanged keeps unrelated changes quiet. For example, LoadingEvent(true) changes
     * only isLoading, so userName, userId and avatarUrl emit nothing.
     */
    val isLoading: LiveData<Boolean> = state
        .map { it.isLoading }
        .distinctUntilChanged()

    val userId: LiveData<String?> = state
        .map { it.user?.uid }
        .distinctUntilChanged()

    val userName: LiveData<String?> = state
        .map { it.user?.username }
        .distinctUntilChanged()

    val userNameError: LiveData<String?> = state
        .map { it.userNameError }
        .distinctUntilChanged()

    val avatarUrl: LiveData<String?> = state
        .map { it.user?.profilePhotoUrl }
        .distinctUntilChanged()

    override fun buildFlows(flows: MutableList<Flow<ProfileEvent>>) {
        val userFlow = userRepository.observeUser()
        flows += userFlow.map { user -> ProfileEvent.UserLoadedEvent(user = user) }
    }

    override fun initialState(): ProfileState = ProfileState()

    override fun ProfileState.reduce(action: ProfileEvent): ProfileState {
        return when (action) {
            is ProfileEvent.UserLoadedEvent -> {
                // A loaded user ends loading and clears any earlier name error. For example,
                // isLoading=true with userNameError="taken" becomes isLoading=false with
                // userNameError=null.
                copy(isLoading = false, user = action.user, userNameError = null)
            }

            is ProfileEvent.LoadingEvent -> {
                // Only the flag changes; the current user and error are kept.
                copy(isLoading = action.isLoading)
            }

            is ProfileEvent.ErrorEvent -> {
                // The current user is kept, so the screen still shows the old data beside the
                // error.
                copy(
                    isLoading = false,
                    userNameError = action.error
                )
            }
        }
    }

    fun importFromStream(fileStream: InputStream) {
        // The flag is set before the coroutine starts, so progress shows even before the upload
        // begins.
        send(ProfileEvent.LoadingEvent(isLoading = true))

        // Paired begin/end calls bracket the launch of the upload
        StrictModeGuard.begin()
        try {
            viewModelScope().launch {
                try {
                    // Only DeckMigrationException and IOException are caught here. Any other
                    // exception leaves the coroutine before the LoadingEvent below is sent.
                    userRepository.uploadAvatar(fileStream)
                } catch (error: DeckMigrationException) {
                    // The message goes out as an effect rather than state, so it is shown once and
                    // not replayed from the state.
                    emitEffect(
                        UiMessage.SnackBar(
                            text = UiText.Resource(R.string.error_no_user_found)
                        )
                    )
                } catch (error: IOException) {
                    emitEffect(
                        UiMessage.SnackBar(
                            text = UiText.Resource(R.string.error_uploading_avatar)
                        )
                    )
                }
                // A failed upload sends no user, so the loading flag is cleared here.
                send(ProfileEvent.LoadingEvent(isLoading = false))
            }
        } finally {
            StrictModeGuard.end()
        }
    }
}
