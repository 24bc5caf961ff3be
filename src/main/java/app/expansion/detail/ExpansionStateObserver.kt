/*
 * Reacts to the selected counted card. A non-null card sends its variations to the contextual edit
 * adapter, with a ContextualEditResizer as the follow-up. A null card starts
 * ExpansionDetailEnterCoroutine unless the edit controls are GONE.
 */
package app.expansion.detail

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.expansions.detail.ExpansionDetailActivity
import app.expansion.cardlist.CountedExpansionCard
import kotlinx.coroutines.launch

internal class ExpansionStateObserver<T>(
    val activity: ExpansionDetailActivity
) : Observer<CountedExpansionCard?> {

    override fun onChanged(state: CountedExpansionCard?) {
        if (state != null) {
            activity.contextualEditAdapter.submitList(
                state.variations,
                ContextualEditResizer(this, state)
            )
        } else {
            // A null that arrives while the controls are GONE launches nothing. INVISIBLE and
            // VISIBLE both launch the coroutine.
            if (activity.findViewById<RecyclerView>(R.id.contextualEditControls)
                .visibility != View.GONE
            ) {
                activity
                    .lifecycleScope
                    .launch(block = ExpansionDetailEnterCoroutine(activity))
            }
        }
    }

}
