package app.melvovio

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.e_2
import com.fenbevex.app.arch.data.features.decks.firestore.toEntity
import deck.Deck
import app.tasks.a
import g.a_2
import app.migration.DeckMigration
import p8.d_2
import y9.b_2
import y9.q_2

class SaveDecksLambda(private val decks: List<Deck>) {

    suspend operator fun invoke(scope: b_2): List<DeckMigration> {
        val migrations = mutableListOf<DeckMigration>()
        // Default Firestore instance, created and cached on first use
        val firebaseApp = d_2.c()
        a_2.e(firebaseApp, "Provided FirebaseApp must not be null.")
        firebaseApp.a()
        val component = firebaseApp.d.a(e_2::class.java)
        a_2.e(component, "Firestore component is not present.")
        // Check and create run under one lock on the component, so concurrent callers share a
        // single "(default)" instance.
        val firestore = synchronized(component) {
            var instance = component.a["(default)"]
            if (instance == null) {
                instance = FirebaseFirestore.c(component.c, component.b, component.d, "(default)", component, component.e)
                component.a["(default)"] = instance
            }
            instance
        }
        firestore.d {
            decks.forEach { deck ->
                val document = deck.toEntity()
                val result = scope.m()
                it.c(result, document, q_2.c)
                // Remembers which new document each deck was written to
                migrations += DeckMigration(deck.id, result.g())
            }
        }.a()
        // Holds one migration per deck, in the order of decks; empty when decks is empty.
        return migrations
    }

}
