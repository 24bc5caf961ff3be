package ui.coin

import com.fenbevex.app.arch.ui.widgets.CoinView

/** Shows the coin's back face while it turns towards the viewer, hides it otherwise. */
class ShowHiddenListener(private val coin: CoinView) : (Boolean) -> Unit {
    override fun invoke(facingViewer: Boolean) {
        coin.backView.alpha = if (facingViewer) 1f else 0f
    }
}
