package ui.coin

import com.fenbevex.app.arch.ui.widgets.CoinView

/** Shows the coin's front face while it turns towards the viewer, hides it otherwise. */
class FrontFaceListener(private val coin: CoinView) : (Boolean) -> Unit {
    override fun invoke(facingViewer: Boolean) {
        coin.frontView.alpha = if (facingViewer) 1f else 0f
    }
}
