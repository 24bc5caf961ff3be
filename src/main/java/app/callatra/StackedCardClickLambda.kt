package app.callatra

import app.cards.StackedCard
import app.carddetail.showCardDetail
import app.extensions.stack
import com.google.android.material.card.MaterialCardView
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity

internal class StackedCardClickLambda(
  private val activity: CallaTraActivity
) : (StackedCard, MaterialCardView) -> Unit {
  override fun invoke(stackedCard: StackedCard, materialCardView: MaterialCardView) {
    // The tapped card is passed along with the loaded deck's distinct cards.
    activity.showCardDetail {
      val state = CallaTraActivity.viewModelOf(activity).currentState() as CallaTraState?
      val deck = state?.deck
      // This is null when no state or deck is loaded, and the detail then shows the tapped card alone.
      val cards = deck?.getAllCards()?.stack()?.map { it.card }
      this.card = stackedCard.card
      this.cards = cards?.let { java.util.ArrayList(it) }
    }
  }
}
