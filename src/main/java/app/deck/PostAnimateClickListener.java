/*
 * On click, posts a task to the delete-confirmation layout that creates the holder's toggle
 * animator with true, stores it as the holder's current animator and starts it.
 */
package app.deck;

import android.animation.AnimatorSet;
import android.view.View;

public final class PostAnimateClickListener implements View.OnClickListener {
    public final DeckItemHolder.DeckCardHolder host;

    public PostAnimateClickListener(DeckItemHolder.DeckCardHolder host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Posted rather than run at once, so the animator is created on a later turn of the view's
        // message queue, not inside the click callback.
        this.host.deleteConfirmLayout.post(new Runnable() {
            @Override
            public final void run() {
                DeckItemHolder.DeckCardHolder deckCardHolder = PostAnimateClickListener.this.host;
                deckCardHolder.currentAnimator = DeckItemHolder.DeckCardHolder.createToggleAnimator(deckCardHolder, true);
                AnimatorSet animatorSet = PostAnimateClickListener.this.host.currentAnimator;
                // The field is read again after it is assigned, and the animator starts only when
                // creation returned a non-null set.
                if (animatorSet != null) {
                    animatorSet.start();
                }
            }
        });
    }
}
