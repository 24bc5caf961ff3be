/*
 * Listener set on the coin's front-face animation. It raises isFlipping at start, which makes
 * clicks ignored, and clears it at end before passing the stored result to the coin's flip
 * listener, if one is set.
 */
package ui.coin;

import android.view.animation.Animation;

import com.fenbevex.app.arch.ui.widgets.CoinView;

import org.jetbrains.annotations.Nullable;

/** Marks the coin as flipping while the front face animates and reports the result when it stops. */
public final class CoinFlipAnimationListener implements Animation.AnimationListener
{
    public final CoinView coin;
    /**
     * The side chosen when the flip began, passed on unchanged when the animation ends.
     */
    public final boolean heads;

    public CoinFlipAnimationListener(CoinView coin, boolean heads) {
        this.coin = coin;
        this.heads = heads;
    }

    @Override
    public void onAnimationStart(@Nullable Animation animation) {
        coin.isFlipping = true;
    }

    @Override
    public void onAnimationEnd(@Nullable Animation animation) {
        // Cleared before the callback, so a listener may start a new flip from onFlipEnd.
        coin.isFlipping = false;
        CoinView.OnFlippedListener listener = coin.getOnFlippedListener();
        if (listener != null) {
            listener.onFlipEnd(heads);
        }
    }

    @Override
    public void onAnimationRepeat(@Nullable Animation animation) {
    }
}
