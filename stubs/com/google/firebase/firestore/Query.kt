/*
 * Part of the Firebase Firestore replacement (the library is not served here): a query over a
 * collection (or a collection group) of the local store, with Firestore's rules: a document
 * without a filtered or ordered field is left out, documents are ordered by id after the given
 * orders, and the limit applies last.
 */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

open class Query internal constructor(
    val firestore: FirebaseFirestore,
    private val collectionPath: String?,
    private val groupId: String?,
    private val filters: List<Pair<List<String>, (Any?) -> Boolean>> = emptyList(),
    private val orders: List<Pair<List<String>, Direction>> = emptyList(),
    private val limit: Long? = null,
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun whereEqualTo(field: String, value: Any?): Query = whereEqualTo(FieldPath.fromDotted(field), value)

    fun whereEqualTo(fieldPath: FieldPath, value: Any?): Query {
        val expected = Values.encode(value)
        return filter(fieldPath) { Values.same(it, expected) }
    }

    fun whereGreaterThanOrEqualTo(field: String, value: Any): Query =
        whereGreaterThanOrEqualTo(FieldPath.fromDotted(field), value)

    fun whereGreaterThanOrEqualTo(fieldPath: FieldPath, value: Any): Query {
        val bound = Values.encode(value)
        // Firestore compares only values of one kind: 3 matches numbers, not strings.
        return filter(fieldPath) { Values.sameKind(it, bound) && Values.compare(it, bound) >= 0 }
    }

    fun orderBy(fieldPath: FieldPath, direction: Direction): Query =
        Query(firestore, collectionPath, groupId, filters, orders + (fieldPath.segments to direction), limit)

    fun limit(limit: Long): Query {
        require(limit > 0) { "Invalid Query. Query limit ($limit) is invalid. Limit must be positive." }
        return Query(firestore, collectionPath, groupId, filters, orders, limit)
    }

    fun get(): Task<QuerySnapshot> = get(Source.DEFAULT)

    fun get(source: Source): Task<QuerySnapshot> = firestore.task { run() }

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        addSnapshotListener(null, listener)

    fun addSnapshotListener(executor: Executor?, listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.store.listen(executor, listener) {
            val snapshot = run()
            Pair(snapshot.documents.map { it.reference.path to it.stored }, snapshot)
        }

    private fun filter(fieldPath: FieldPath, test: (Any?) -> Boolean) =
        Query(firestore, collectionPath, groupId, filters + (fieldPath.segments to test), orders, limit)

    private fun valueOf(data: Map<String, Any?>, field: List<String>): Any? = firestore.store.valueAt(data, field)

    private fun present(data: Map<String, Any?>, field: List<String>) = firestore.store.hasPath(data, field)

    internal fun run(): QuerySnapshot {
        val matching = firestore.store.documentsOf(collectionPath, groupId).filter { (_, data) ->
            filters.all { (field, test) -> present(data, field) && test(valueOf(data, field)) } &&
                orders.all { (field, _) -> present(data, field) }
        }
        val comparator = Comparator<Pair<String, Map<String, Any?>>> { a, b ->
            for ((field, direction) in orders) {
                val c = Values.compare(valueOf(a.second, field), valueOf(b.second, field))
                if (c != 0) return@Comparator if (direction == Direction.ASCENDING) c else -c
            }
            // Ties always go to ascending path, whatever the last order's direction; real
            // Firestore orders the implicit document-name tiebreak in the direction of the last
            // orderBy.
            a.first.compareTo(b.first)
        }
        val sorted = matching.sortedWith(comparator).let { if (limit != null) it.take(limit.toInt()) else it }
        return QuerySnapshot(sorted.map { (path, data) -> QueryDocumentSnapshot(DocumentReference(firestore, path), data) })
    }
}
