/*
 * Same adapter shape as FunctionMapper, but for functions that return an optional Int, such as
 * CopyCounter.
 */
package com.fenbevex.app.arch.ui.features.carddetail.page

import androidx.arch.core.util.Function
import app.carddetail2.CardDetailState

internal class FunctionMapper2(private val transform: Function1<CardDetailState, Int?>) :
    Function<CardDetailState, Int?> {
    override fun apply(input: CardDetailState): Int? {
        return transform(input)
    }
}
