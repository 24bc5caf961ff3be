/*
 * Returns the state's isLoading flag, which may be null, for the isLoading LiveData.
 */
package com.fenbevex.app.arch.ui.features.carddetail.page

import androidx.arch.core.util.Function
import app.carddetail2.CardDetailState

internal class ExtractIsLoadingMapper() : Function<CardDetailState, Boolean?> {
    override fun apply(input: CardDetailState): Boolean? {
        return input.isLoading
    }
}
