/*
 * A stacked-card callback that ignores both arguments and always returns false.
 */
package app.callatra

import app.cards.StackedCard
import com.google.android.material.card.MaterialCardView

internal object AlwaysFalseCardLambda : (StackedCard, MaterialCardView) -> Boolean {
  override fun invoke(stackedCard: StackedCard, materialCardView: MaterialCardView): Boolean = false
}
