package sorting

import app.comment.FeedSource

/**
 * Orders the explore feed's rows by their source: pro decks, then trending, then new.
 */
class EntryOrder<V> : Comparator<Map.Entry<FeedSource, V>> {
    override fun compare(a: Map.Entry<FeedSource, V>, b: Map.Entry<FeedSource, V>): Int = a.key.compareTo(b.key)
}
