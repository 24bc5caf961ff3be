package com.fenbevex.app.internal.ads

import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.j_2
import androidx.lifecycle.v_2
import androidx.lifecycle.w_2
import billing.AdRemovalManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import r4.l_2
import yi.k_2

data class UnifiedNativeAdLifecycleObserver(
    val unifiedNativeAd: l_2,
    val billingManager: AdRemovalManager
) : j_2 {

    private var collectJob: Job? = null
    private var adViewRef: WeakReference<View>? = null

    fun releaseAd() {
        // The view is held weakly so this observer doesn't keep it alive. It is hidden only if it
        // still exists.
        adViewRef?.get()?.isGone = true
        unifiedNativeAd.a()
        // Only an active job is cancelled; a null or finished job is left alone.
        if (collectJob?.isActive == true) {
            collectJob?.cancel()
        }
    }

    override fun c0(owner: v_2) {
        releaseAd()
    }

    override fun h(owner: v_2) {
        if (!billingManager.isAdsRemoved()) {
            releaseAd()
        }

        // Re-check the ad state on every billing event
        collectJob = k_2(billingManager.events)
            .onEach {
                if (!billingManager.isAdsRemoved()) {
                    releaseAd()
                }
            }
            .launchIn(w_2.a(owner))
    }
}
