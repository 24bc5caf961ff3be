/*
 * Part of the Firebase Firestore replacement (the library is not served here): the in-memory
 * document store behind FirebaseFirestore. Documents are kept by path; writes are applied
 * atomically, field values (increment, server timestamp, delete) resolved against the stored
 * document; then the server's counters are updated (ServerCounters) and the snapshot listeners
 * told.
 */
package com.google.firebase.firestore

import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal sealed class Write(val path: String) {
    class Set(path: String, val data: Map<String, Any?>, val merge: Boolean, val fields: List<List<String>>?) : Write(path)
    class Update(path: String, val fields: Map<List<String>, Any?>) : Write(path)
    class Delete(path: String) : Write(path)
}

internal class Change(val path: String, val before: Map<String, Any?>?, val after: Map<String, Any?>?)

internal class LocalStore(private val firestore: FirebaseFirestore) {
    val lock = ReentrantLock()
    private val documents = TreeMap<String, Map<String, Any?>>()
    private val listeners = CopyOnWriteArrayList<Registration<*>>()
    private val notifyLock = Any()

    fun read(path: String): Map<String, Any?>? = lock.withLock { documents[path] }

    fun clear() = lock.withLock { documents.clear() }

    fun commit(writes: List<Write>) = afterCommit(applyWrites(writes))

    /** Applies the writes together, or none of them when one fails; answers what changed. */
    fun applyWrites(writes: List<Write>): List<Change> = lock.withLock {
        val changes = ArrayList<Change>()
        // All writes are checked before any is applied, so a failed commit changes nothing.
        val staged = LinkedHashMap<String, Map<String, Any?>?>()
        for (write in writes) {
            val before = if (staged.containsKey(write.path)) staged[write.path] else documents[write.path]
            staged[write.path] = apply(write, before)
        }
        for ((path, after) in staged) {
            val before = documents[path]
            if (after == null) documents.remove(path) else documents[path] = after
            if (before != after) changes += Change(path, before, after)
        }
        changes
    }

    /** The server's counters, then the listeners; called without the store's lock held. */
    fun afterCommit(changes: List<Change>) {
        if (changes.isNotEmpty()) {
            commit(ServerCounters.react(this, changes))
            notifyListeners()
        }
    }

    private fun apply(write: Write, before: Map<String, Any?>?): Map<String, Any?>? = when (write) {
        is Write.Delete -> null
        is Write.Set -> when {
            write.fields != null -> {
                val result = LinkedHashMap(before.orEmpty())
                for (field in write.fields) {
                    require(hasPath(write.data, field)) { "Field '${field.joinToString(".")}' is not in the data" }
                    put(result, field, valueAt(write.data, field), valueAt(before, field))
                }
                result
            }
            write.merge -> merge(before.orEmpty(), write.data)
            else -> resolve(write.data, null)
        }
        is Write.Update -> {
            if (before == null) {
                throw FirebaseFirestoreException("No document to update: ${write.path}", FirebaseFirestoreException.Code.NOT_FOUND)
            }
            val result = LinkedHashMap(before)
            for ((field, value) in write.fields) put(result, field, value, valueAt(before, field))
            result
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun merge(old: Map<String, Any?>, new: Map<String, Any?>): Map<String, Any?> {
        val result = LinkedHashMap(old)
        for ((key, value) in new) {
            val previous = old[key]
            when {
                value is FieldValue.Delete -> result.remove(key)
                value is Map<*, *> && previous is Map<*, *> -> result[key] = merge(previous as Map<String, Any?>, value as Map<String, Any?>)
                else -> result[key] = resolveValue(value, previous)
            }
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    private fun resolve(data: Map<String, Any?>, old: Map<String, Any?>?): Map<String, Any?> {
        val result = LinkedHashMap<String, Any?>()
        for ((key, value) in data) {
            // A FieldValue.delete() in a set() without merge is dropped silently here; real
            // Firestore rejects it with an IllegalArgumentException.
            if (value is FieldValue.Delete) continue
            result[key] = resolveValue(value, old?.get(key))
        }
        return result
    }

    /**
     * Field values inside a list are resolved here, so an increment becomes its amount; real
     * Firestore refuses FieldValue sentinels inside arrays.
     */
    @Suppress("UNCHECKED_CAST")
    private fun resolveValue(value: Any?, previous: Any?): Any? = when (value) {
        is FieldValue.Increment -> {
            val base = previous as? Number ?: 0L
            // Long plus Long wraps around on overflow here, while real Firestore clamps an integer
            // increment to Long.MAX_VALUE or Long.MIN_VALUE.
            if (base is Long && value.amount is Long) base + value.amount
            else base.toDouble() + value.amount.toDouble()
        }
        is Map<*, *> -> resolve(value as Map<String, Any?>, previous as? Map<String, Any?>)
        is List<*> -> value.map { resolveValue(it, null) }
        else -> value
    }

    @Suppress("UNCHECKED_CAST")
    private fun put(target: MutableMap<String, Any?>, field: List<String>, value: Any?, previous: Any?) {
        val key = field.first()
        if (field.size == 1) {
            if (value is FieldValue.Delete) target.remove(key) else target[key] = resolveValue(value, previous)
            return
        }
        val child = LinkedHashMap((target[key] as? Map<String, Any?>).orEmpty())
        put(child, field.drop(1), value, previous)
        target[key] = child
    }

    @Suppress("UNCHECKED_CAST")
    fun valueAt(data: Map<String, Any?>?, field: List<String>): Any? {
        var current: Any? = data
        for (segment in field) current = (current as? Map<String, Any?>)?.get(segment) ?: return null
        return current
    }

    @Suppress("UNCHECKED_CAST")
    fun hasPath(data: Map<String, Any?>?, field: List<String>): Boolean {
        var current: Any? = data
        for (segment in field) {
            val map = current as? Map<String, Any?> ?: return false
            if (!map.containsKey(segment)) return false
            current = map[segment]
        }
        return true
    }

    /** The documents of a collection (or of every collection with that id), by path. */
    fun documentsOf(collectionPath: String?, groupId: String?): List<Pair<String, Map<String, Any?>>> = lock.withLock {
        documents.entries.filter { (path, _) ->
            val parent = path.substringBeforeLast('/')
            if (collectionPath != null) parent == collectionPath else parent.substringAfterLast('/') == groupId
        }.map { it.key to it.value }
    }

    fun <T> listen(executor: Executor?, listener: EventListener<T>, snapshot: () -> Pair<Any, T>): ListenerRegistration {
        val registration = Registration(executor, listener, snapshot)
        listeners += registration
        // The first snapshot reaches the listener before addSnapshotListener returns; real
        // Firestore always delivers snapshots asynchronously.
        synchronized(notifyLock) { registration.deliver() }
        return ListenerRegistration { listeners -= registration; registration.removed = true }
    }

    private fun notifyListeners() = synchronized(notifyLock) { listeners.forEach { it.deliver() } }

    /** A snapshot listener: told the first state, then every state that differs from the last one told. */
    private class Registration<T>(
        val executor: Executor?,
        val listener: EventListener<T>,
        val snapshot: () -> Pair<Any, T>,
    ) {
        @Volatile var removed = false
        private var last: Any? = null

        fun deliver() {
            if (removed) return
            val (state, value) = snapshot()
            if (last != null && last == state) return
            last = state
            val call = Runnable { if (!removed) listener.onEvent(value, null) }
            // Without an executor the listener runs on the thread that committed, inside
            // notifyLock; real Firestore calls back on the main thread by default.
            if (executor != null) executor.execute(call) else call.run()
        }
    }
}
