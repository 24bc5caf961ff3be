/*
 * Part of the ad stand-in (ads.consent.ConsentManager): why an ad did not load.
 */
package ads

data class AdError(val code: Int, val message: String) {
    companion object {
        const val NO_FILL = 3
    }
}
