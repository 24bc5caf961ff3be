package app.ui.base

import android.os.Parcelable

/**
 * A view model's state; parcelable, so the saved state handle can keep it.
 */
interface UiState : Parcelable
