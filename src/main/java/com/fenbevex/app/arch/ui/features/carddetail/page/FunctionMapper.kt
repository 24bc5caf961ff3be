/*
 * Adapts a Kotlin function from state to detail items into the Function interface used by LiveData
 * map, and calls it unchanged.
 */
package com.fenbevex.app.arch.ui.features.carddetail.page

import androidx.arch.core.util.Function
import app.carddetail2.CardDetailState
import app.carddetail3.CardDetailItem

internal class FunctionMapper(private val transform: Function1<CardDetailState, List<CardDetailItem>>) :
    Function<CardDetailState, List<CardDetailItem>> {
    override fun apply(input: CardDetailState): List<CardDetailItem> {
        return transform(input)
    }
}
