/*
 * Keyed pool of at most seven instances that hands back the existing instance for a known key and
 * otherwise creates or recycles one. Creation and recycling are delegated to onCreate and
 * onRecycle, which run while the pool's lock is held.
 */
package unnamed

import android.net.Uri

class ObjectPool<T>(
    val onCreate: InstanceFactory,
    val onRecycle: InstanceRecycler
) {
    val maxSize = 7
    val pool = ArrayList<Entry<T>>()

    data class Entry<T>(
        var key: String,
        val instance: T,
        var inUse: Boolean,
        var lastUsed: Long
    ) {
        // Entries made through this constructor start marked in use.
        constructor(key: String, instance: T, lastUsed: Long) : this(key, instance, true, lastUsed)
    }

    @Synchronized
    fun acquire(uri: Uri, key: String): T {
        val now = System.nanoTime()
        // A matching key returns its entry directly, whether or not it is already in use.
        val entry = pool.firstOrNull { it.key == key }

        return when {
            entry == null -> {
                val unusedEntry = pool.filter { !it.inUse }.minByOrNull { it.lastUsed }
                when {
                    // For example, with six entries a new key creates a seventh; from then on
                    // every new key recycles an existing entry instead.
                    pool.size < maxSize -> {
                        @Suppress("UNCHECKED_CAST")
                        val newInstance = onCreate.invoke(key, uri) as T
                        val newEntry = Entry(key, newInstance, now)
                        pool.add(newEntry)
                        newEntry.instance
                    }

                    else -> {
                        // Pool is full: reuse the least recently used idle entry, or the oldest one
                        val lastEntry = unusedEntry ?: pool.minByOrNull { it.lastUsed }!!
                        onRecycle.invoke(lastEntry.instance, key, uri)
                        // The recycled entry takes the new key, so a later acquire with its old
                        // key no longer finds it.
                        lastEntry.key = key
                        lastEntry.inUse = true
                        lastEntry.lastUsed = now
                        lastEntry.instance
                    }
                }
            }

            else -> {
                entry.inUse = true
                entry.lastUsed = now
                entry.instance
            }
        }
    }
}
