/*
 * Returns the state's error Int, which LoadCardDetailFlow sets to a string resource id, or null
 * when there is no error.
 */
package com.fenbevex.app.arch.ui.features.carddetail.page

import androidx.arch.core.util.Function
import app.carddetail2.CardDetailState

internal class ExtractCountMapper() : Function<CardDetailState, Int?> {
    override fun apply(input: CardDetailState): Int? {
        return input.error
    }
}
