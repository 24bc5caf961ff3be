/*
 * Groups a deck's publishing status with its public and moderation flags and a moderation reason
 * that may be null.
 */
package app.deckbuilder.ui

import com.fenbevex.app.arch.ui.features.builder.PublishStatus

data class PublicState(val publishingState: PublishStatus,
                                val isPublic: Boolean,
                                val isModerated: Boolean,
                                val moderatedReason: String?)
