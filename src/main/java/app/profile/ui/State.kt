/*
 * Parcelable profile screen state, which starts out loading with no user and no name error.
 */
package app.profile.ui

import app.ui.base.UiState
import app.user.User
import kotlinx.android.parcel.Parcelize

@Parcelize
data class State(val isLoading: Boolean = true,
                 val user: User? = null,
                 val userNameError: String? = null) : UiState
