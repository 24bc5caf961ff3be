/*
 * Click handler that starts a ShareDeckLinkLambda coroutine in the activity's lifecycle scope,
 * with an empty extra context and the default start mode.
 */
package app.deckbuilder.ui;

import android.view.View;

import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity;

import kotlin.reflect.KProperty;

public final class StartJobClick implements View.OnClickListener {
    public final DeckBuilderActivity activity;

    public StartJobClick(DeckBuilderActivity activity) {
        this.activity = activity;
    }

    /**
     * Because the job belongs to lifecycleScope, it is cancelled when the activity is destroyed;
     * each click launches its own coroutine.
     */
    public final void onClick(View view) {
        DeckBuilderActivity builderActivity = activity;

        // Launches a new ShareDeckLinkLambda in this activity's lifecycle scope; the click does
        // nothing else.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(builderActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShareDeckLinkLambda(builderActivity));
    }
}
