package dialog

import androidx.appcompat.app.AlertDialog

/**
 * The builder that the dialog helpers of app.share fill in.
 */
typealias DialogBuilder = AlertDialog.Builder
