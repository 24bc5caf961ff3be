/*
 * Part of the ad stand-in (ads.consent.ConsentManager): where in the app an ad is asked for.
 */
package ads

enum class AdPlacement { EXPANSION_CARD_EDITOR }
