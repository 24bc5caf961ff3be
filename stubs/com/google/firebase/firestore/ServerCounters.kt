/*
 * Part of the Firebase Firestore replacement (the library is not served here): the counters that
 * the app's server keeps and that no client writes, kept here as the server's triggers would:
 * - public/{deck}.flags: +1 for each new document in public/{deck}/flags;
 * - public/{deck}/comments/{comment}.flags: +1 for each new document in its flags;
 * - public/{deck}.upVotes / downVotes: from the votes in public/{deck}/votes (value 1 or -1);
 * - public/{deck}.numOfComments: the comments added less those deleted;
 * - public/{deck}.rank: 1 for the best score (upVotes - downVotes), newer first on a tie.
 */
package com.google.firebase.firestore

internal object ServerCounters {

    fun react(store: LocalStore, changes: List<Change>): List<Write> {
        val increments = LinkedHashMap<Pair<String, String>, Long>()
        fun add(path: String, field: String, amount: Long) {
            if (amount != 0L && store.read(path) != null) {
                increments[path to field] = (increments[path to field] ?: 0L) + amount
            }
        }
        var ranksChanged = false
        for (change in changes) {
            val segments = change.path.split('/')
            if (segments.firstOrNull() != "public") continue
            val created = change.before == null && change.after != null
            val deleted = change.before != null && change.after == null
            val deck = "public/${segments[1]}"
            when {
                segments.size == 2 -> ranksChanged = ranksChanged || created ||
                    change.before?.get("upVotes") != change.after?.get("upVotes") ||
                    change.before?.get("downVotes") != change.after?.get("downVotes")
                segments.size == 4 && segments[2] == "flags" && created -> add(deck, "flags", 1)
                segments.size == 4 && segments[2] == "comments" && created -> add(deck, "numOfComments", 1)
                segments.size == 4 && segments[2] == "comments" && deleted -> add(deck, "numOfComments", -1)
                segments.size == 6 && segments[2] == "comments" && segments[4] == "flags" && created ->
                    add(segments.take(4).joinToString("/"), "flags", 1)
                segments.size == 4 && segments[2] == "votes" -> {
                    val before = (change.before?.get("value") as? Number)?.toInt() ?: 0
                    val after = (change.after?.get("value") as? Number)?.toInt() ?: 0
                    add(deck, "upVotes", count(after == 1) - count(before == 1))
                    add(deck, "downVotes", count(after == -1) - count(before == -1))
                }
            }
        }
        val writes = increments.entries.groupBy({ it.key.first }) { it.key.second to it.value }
            .map { (path, fields) ->
                Write.Update(path, fields.associate { (field, amount) -> listOf(field) to FieldValue.increment(amount) })
            }
        return if (ranksChanged) writes + ranks(store) else writes
    }

    private fun count(condition: Boolean) = if (condition) 1L else 0L

    private fun ranks(store: LocalStore): List<Write> {
        val decks = store.documentsOf("public", null).sortedWith(
            compareByDescending<Pair<String, Map<String, Any?>>> { score(it.second) }
                .thenComparator { a, b -> Values.compare(b.second["createdAt"], a.second["createdAt"]) }
        )
        return decks.mapIndexedNotNull { index, (path, data) ->
            val rank = index + 1L
            if ((data["rank"] as? Number)?.toLong() == rank) null
            else Write.Update(path, mapOf(listOf("rank") to rank))
        }
    }

    private fun score(data: Map<String, Any?>) =
        ((data["upVotes"] as? Number)?.toLong() ?: 0L) - ((data["downVotes"] as? Number)?.toLong() ?: 0L)
}
