package app.cards2

import model.Expansion

interface SetSource {
    /**
     * Suspending fetch; the list arrives without a Result2 wrapper.
     */
    suspend fun fetchSets(): List<Expansion>
}
