/*
 * Maps a PublicState onto the publishing section of the deck builder: a progress indicator, the
 * share, view and comments buttons with their divider, and the publish button's enabled state and
 * label. Each emission sets every one of these views. The options menu is invalidated last so it
 * is rebuilt against the same state.
 */
package app.deckbuilder.ui

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import com.fenbevex.app.arch.ui.features.builder.PublishStatus

internal class PublishStateObserver(
    private val activity: DeckBuilderActivity,
) : Observer<PublicState> {
    override fun onChanged(value: PublicState) {
        activity.findViewById<CircularProgressIndicator>(R.id.publishLoadingIndicator).visibility =
            if (value.publishingState != PublishStatus.IDLE) View.VISIBLE else View.GONE
        // The share, view and comments buttons and the divider appear only for an idle, public,
        // unmoderated deck; for example, PUBLISHING with isPublic true still hides them.
        val shouldShowPublishingActions =
            value.publishingState == PublishStatus.IDLE && value.isPublic && !value.isModerated
        activity.findViewById<MaterialButton>(R.id.actionShareLink).visibility =
            if (shouldShowPublishingActions) {
                View.VISIBLE
            } else {
                View.GONE
            }
        activity.findViewById<MaterialButton>(R.id.actionView).visibility =
            if (shouldShowPublishingActions) {
                View.VISIBLE
            } else {
                View.GONE
            }
        activity.findViewById<MaterialButton>(R.id.actionViewComments).visibility =
            if (shouldShowPublishingActions) {
                View.VISIBLE
            } else {
                View.GONE
            }
        activity.findViewById<View>(R.id.publishingDivider).visibility =
            if (shouldShowPublishingActions) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // A moderated deck keeps the button disabled even when idle, and any publish or unpublish
        // in progress disables it too.
        activity.findViewById<TextView>(R.id.actionPublishing).isEnabled =
            value.publishingState == PublishStatus.IDLE && !value.isModerated
        activity.findViewById<TextView>(R.id.actionPublishing).setText(
            when (value.publishingState) {
                // An idle public deck reads as moderated or as publish offline, and an idle
                // private one reads as publish online.
                PublishStatus.IDLE -> if (value.isPublic) {
                    if (value.isModerated) R.string.action_moderated else R.string.action_publish_offline
                } else {
                    R.string.action_publish_online
                }

                PublishStatus.PUBLISHING -> R.string.action_publishing
                PublishStatus.UNPUBLISHING -> R.string.action_unpublishing
            },
        )

        // A moderation reason overrides the label chosen above with a formatted message that
        // includes it.
        if (value.isModerated && value.moderatedReason != null) {
            activity.findViewById<TextView>(R.id.actionPublishing).text =
                activity.getString(R.string.action_moderated_with_reason, value.moderatedReason)
        }
        activity.invalidateOptionsMenu()
    }
}
