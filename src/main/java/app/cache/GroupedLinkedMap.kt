package app.cache

/**
 * Maps each key to a group of values and keeps the keys in a linked list ordered by use,
 * so the least recently used group can be evicted first.
 */
internal class GroupedLinkedMap<K : Any, V : Any> {
  /**
   * Sentinel node: its prev is the least recently used entry and its next the most recently used,
   * so an empty map is head linked to itself.
   */
  private val head = Entry<K, V>()
  private val keyToEntry = HashMap<K, Entry<K, V>>()

  operator fun get(key: K): V? {
    var entry: Entry<K, V> = keyToEntry[key] ?: run {
      val newEntry = Entry<K, V>(key)
      keyToEntry[key] = newEntry
      newEntry
    }

    // Move the entry to the front of the list
    unlink(entry)
    entry.prev = head
    entry.next = head.next
    entry.next.prev = entry
    entry.prev.next = entry

    // Takes the value added last for this key, or null when the group is empty.
    return entry.removeLast()
  }

  private fun unlink(entry: Entry<K, V>) {
    entry.prev.next = entry.next
    entry.next.prev = entry.prev
  }

  @Suppress("UNCHECKED_CAST")
  fun evict(): V? {
    // Walks from the back, the least recently used end.
    var last = head.prev

    while (last != head) {
      val removed = last.removeLast()
      if (removed != null) {
        return removed
      } else {
        // Drop groups that have no values left
        unlink(last)
        keyToEntry.remove(last.key)
        // unlink leaves this entry's own prev intact, so the walk can still step backwards.
        last = last.prev
      }
    }
    return null
  }

  fun put(key: K, value: V) {
    var entry: Entry<K, V> = keyToEntry[key] ?: run {
      // New keys are added at the back of the list
      val newEntry = Entry<K, V>(key)
      unlink(newEntry)
      newEntry.prev = head.prev
      newEntry.next = head

      head.prev = newEntry
      newEntry.prev.next = newEntry

      keyToEntry[key] = newEntry
      newEntry
    }

    // Values for a key are kept in insertion order, and get/evict take from the end.
    entry.values = (entry.values ?: ArrayList()).also { it.add(value) }
  }

  override fun toString(): String {
    val sb = StringBuilder()
    sb.append("GroupedLinkedMap( ")

    var current = head.next
    var hadAtLeastOneItem = false
    while (current != head) {
      hadAtLeastOneItem = true
      sb.append('{').append(current.key).append(':').append(current.values?.size ?: 0).append("}, ")
      current = current.next
    }
    if (hadAtLeastOneItem) {
      sb.delete(sb.length - 2, sb.length)
    }
    sb.append(" )")
    return sb.toString()
  }

  private class Entry<K, V>(
    val key: K? = null
  ) {
    var prev = this
    var next = this
    var values: MutableList<V>? = null

    fun removeLast(): V? {
      val last = values?.lastIndex

      // An empty list has lastIndex -1, so it yields null, the same as no list at all.
      return if (last?.takeIf { it >= 0 } != null) {
        values?.removeAt(last)
      } else {
        null
      }
    }
  }
}
