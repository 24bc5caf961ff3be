package app.deckbuilder.ui

import app.signin2.PremiumMarketingSheet

/**
 * Builds a new sheet on every call; nothing is cached.
 */
object PremiumMarketingSheetFactory : () -> Any {
    override fun invoke(): Any = PremiumMarketingSheet()
}
