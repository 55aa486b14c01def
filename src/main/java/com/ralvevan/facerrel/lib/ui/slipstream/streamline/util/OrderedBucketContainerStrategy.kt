/*
 * Stores items in lists keyed by the Int that bucketHashGenerator returns, and the TreeMap orders
 * those keys by bucketSortComparator, or by natural order when it is null. Flat positions run
 * through the buckets in key order, so getItemAtPosition and removeAt walk the buckets and
 * subtract each size from the offset until the offset falls inside one.
 */
package com.ralvevan.facerrel.lib.ui.slipstream.streamline.util

import java.util.Comparator
import java.util.TreeMap

/**
 * Split the contents of the container into buckets of similar objects. The generation of the bucket identifier
 * is provided by the [bucketHashGenerator]. The buckets are ordered using the provided
 * [bucketSortComparator].
 *
 */
class OrderedBucketContainerStrategy<T>(val bucketHashGenerator: (item: T) -> Int, bucketSortComparator: Comparator<Int>?) : ContainerStrategy<T> {

    val buckets = TreeMap<Int, MutableList<T>>(bucketSortComparator)

    override fun getCount(): Int {
        var count = 0
        buckets.keys.forEach {
            count += buckets[it]?.size ?: 0
        }
        return count
    }

    /**
     * Example: with bucket sizes 2 and 3, position 3 is not below 2, so it becomes offset 1 and
     * returns the second item of the second bucket.
     */
    override fun getItemAtPosition(position: Int): T {
        var offset = position
        buckets.keys.forEach {
            val bucket = buckets[it]
            if (offset < (bucket?.size ?: 0)) {
                return bucket?.get(offset) ?: throw IndexOutOfBoundsException("Unable to retrieve item for position [$position]; the object could not be retrieved from the bucket.")
            }

            offset -= bucket?.size ?: 0
        }

        throw IndexOutOfBoundsException("Unable to retrieve item for position [$position]; the index was out of bounds.")
    }

    /**
     * Only the lists are emptied; the keys stay, leaving empty buckets that count as size zero.
     */
    override fun clear() {
        buckets.keys.forEach {
            buckets[it]?.clear()
        }
    }

    override fun add(item: T) {
        val hash = bucketHashGenerator(item)
        if (!buckets.containsKey(hash)) {
            buckets[hash] = mutableListOf()
        }

        buckets[bucketHashGenerator(item)]?.add(item)
    }

    override fun add(item: T, position: Int) {
        val hash = bucketHashGenerator(item)
        if (!buckets.containsKey(hash)) {
            buckets[hash] = mutableListOf()
        }

        // position is an index inside the item's own bucket, not a flat position across the
        // container.
        buckets[bucketHashGenerator(item)]?.add(position, item)
    }

    override fun addAll(collection: Collection<T>) {
        collection.forEach {
            add(it)
        }
    }

    override fun remove(item: T) {
        // Every bucket is searched, and the first equal item is removed from each.
        buckets.keys.forEach {
            buckets[it]?.remove(item)
        }
    }

    override fun removeAt(position: Int) {
        var offset = position
        buckets.keys.forEach {
            val bucket = buckets[it]
            if (offset < (bucket?.size ?: 0)) {
                bucket?.removeAt(offset)
                return
            }
            offset -= bucket?.size ?: 0
        }

        throw IndexOutOfBoundsException("Unable to retrieve item for position [$position]; the index was out of bounds.")
    }
}
