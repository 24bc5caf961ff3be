package ui.coin;

import android.view.View;
import android.view.animation.Animation;

import com.fenbevex.app.arch.ui.widgets.CoinView;

import kotlin.random.Random;

/** Flips the coin to a random side by animating both faces; clicks during a flip are ignored. */
public final class CoinFlipClickListener implements View.OnClickListener
{
    public final CoinView coin;

    public CoinFlipClickListener(CoinView coin) {
        this.coin = coin;
    }

    @Override
    public void onClick(View view) {
        if (coin.isFlipping) {
            return;
        }

        // Each face starts from the side currently shown; the back lies half a turn from the front.
        float frontStart = coin.isHeads ? 0.0f : -180.0f;
        float backStart = coin.isHeads ? -180.0f : 0.0f;

        boolean willBeHeads = Random.Default.nextBoolean();
        // 900 degrees is two and a half turns and 1080 is three, so the front face turns away only
        // when the random side differs from the current one.
        float frontEnd = willBeHeads != coin.isHeads ? 900.0f : 1080.0f;
        float backEnd = willBeHeads == coin.isHeads ? 1080.0f : 900.0f;

        Animation front = coin.createFlipAnimation(frontStart, frontEnd,
                new FrontFaceListener(coin));
        Animation back = coin.createFlipAnimation(backStart, backEnd,
                new ShowHiddenListener(coin));

        front.setAnimationListener(new CoinFlipAnimationListener(coin,
                willBeHeads));

        coin.frontView.startAnimation(front);
        coin.backView.startAnimation(back);

        CoinView.OnFlippedListener listener = coin.getOnFlippedListener();
        if (listener != null) {
            listener.onFlipStart();
        }

        // Updated only after the animations start, because the start angles above must read the
        // old side.
        coin.isHeads = willBeHeads;
    }
}
