/*
 * Ties a native ad's teardown to a lifecycle owner and to the billing manager's event channel.
 * onCreate checks isAdsRemoved once, then again on each billing event, collected in the owner's
 * lifecycle scope. releaseAd, also run from onDestroy, hides the view held in adViewRef, destroys
 * the ad and cancels that collection.
 */
package com.fenbevex.app.internal.ads

import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.DefaultLifecycleObserver as j_2
import androidx.lifecycle.LifecycleOwner as v_2
import androidx.lifecycle.lifecycleScope
import billing.AdRemovalManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.google.android.gms.ads.formats.UnifiedNativeAd as l_2
import kotlinx.coroutines.flow.receiveAsFlow

data class UnifiedNativeAdLifecycleObserver(
    val unifiedNativeAd: l_2,
    val billingManager: AdRemovalManager
) : j_2 {

    private var collectJob: Job? = null
    /**
     * Held weakly so this observer does not keep the ad view alive; while it is unset or cleared,
     * releaseAd hides nothing.
     */
    private var adViewRef: WeakReference<View>? = null

    fun releaseAd() {
        adViewRef?.get()?.isGone = true
        unifiedNativeAd.destroy()
        if (collectJob?.isActive == true) {
            collectJob?.cancel()
        }
    }

    override fun onDestroy(owner: v_2) {
        releaseAd()
    }

    override fun onCreate(owner: v_2) {
        if (!billingManager.isAdsRemoved()) {
            releaseAd()
        }

        // Re-check the ad state on every billing event
        collectJob = billingManager.events.receiveAsFlow()
            .onEach {
                if (!billingManager.isAdsRemoved()) {
                    releaseAd()
                }
            }
            .launchIn(owner.lifecycleScope)
    }
}
