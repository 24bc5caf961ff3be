/*
 * Builds a public link for the current deck state and opens the system share chooser with it as
 * plain text.
 */
package app.deckbuilder.ui

import android.content.Intent
import app.share.DeckLinkGenerator
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import kotlinx.coroutines.CoroutineScope

internal class ShareDeckLinkLambda(
    private val activity: DeckBuilderActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When createPublicLink returns null, no chooser is started; a null current state or
        // public deck is passed straight to it.
        DeckLinkGenerator.createPublicLink(activity.viewModel.currentState()?.publicDeck)
            ?.let { publicLink ->
                activity.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).apply {
                            putExtra(
                                Intent.EXTRA_TEXT,
                                publicLink
                            )
                            putExtra(
                                Intent.EXTRA_TITLE,
                                "Share your deck with others"
                            )
                            // The text/plain type lets the chooser list apps that accept shared
                            // text.
                            type = "text/plain"
                        }, null
                    )
                )
            }
    }
}
