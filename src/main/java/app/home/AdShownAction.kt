/*
 * A no-argument callback that launches purchaseAdsCoroutine in the activity's lifecycleScope, so
 * the purchase work is cancelled along with that lifecycle.
 */
package app.home

import androidx.lifecycle.lifecycleScope
import com.fenbevex.app.arch.ui.features.home.HomeActivity
import kotlinx.coroutines.launch

internal class AdShownAction(
    val activity: HomeActivity,
) : () -> Unit {

    override fun invoke() {
        val scope = activity.lifecycleScope
        scope.launch {
            purchaseAdsCoroutine()
        }
    }
}
