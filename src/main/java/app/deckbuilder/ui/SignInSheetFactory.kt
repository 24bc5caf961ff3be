package app.deckbuilder.ui

import app.signin2.SignInBottomSheet

/**
 * Builds a new sheet on every call; nothing is cached.
 */
object SignInSheetFactory : () -> Any {
    override fun invoke(): Any = SignInBottomSheet()
}
