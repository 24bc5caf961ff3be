package app.callatra

import app.cards.StackedCard
import carddetail.showCardDetail
import extensions.unstack
import com.google.android.material.card.MaterialCardView
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity

internal class StackedCardClickLambda(
  private val activity: CallaTraActivity
) : (StackedCard, MaterialCardView) -> Unit {
  override fun invoke(stackedCard: StackedCard, materialCardView: MaterialCardView) {
    // The tapped card is passed along with the loaded deck's unstacked cards.
    showCardDetail(activity) {
      val state = CallaTraActivity.viewModelOf(activity).currentState() as CallaTraState?
      val deck = state?.deck
      // This is null when no state or deck is loaded, and setCards then receives null.
      val cards = deck?.getCards()?.unstack()?.map { it.card }
      setCards(stackedCard.card, cards?.let { java.util.ArrayList(it) })
    }
  }
}
