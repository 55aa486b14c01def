/*
 * Keeps items in per-bucket lists keyed by the integer that the hash generator computes for each
 * item. The TreeMap keeps the buckets in ascending key order, so the flat order is bucket order
 * and then insertion order within a bucket. Clearing empties each list but keeps its bucket key.
 */
package unnamed

import java.util.TreeMap

class BucketedList<T>(val hashGenerator: BucketHashGenerator) : ItemCollection<T> {

    val buckets = TreeMap<Int, MutableList<T?>?>()

    @Suppress("UNCHECKED_CAST")
    override fun removeItem(ok: ListItem?) {
        // Removes the item from every bucket, not only from the one its hash selects, and drops
        // just the first equal element in each list.
        for (bucket in buckets.keys) {
            buckets[bucket]?.remove(ok as T?)
        }
    }

    override fun add(o: T?) {
        val bucket: Int = (hashGenerator.invoke(o) as Number).toInt()
        if (!buckets.containsKey(bucket)) {
            buckets[bucket] = ArrayList()
        }
        buckets[hashGenerator.invoke(o) as Int]?.add(o)
    }

    override fun getItem(i: Int): T? {
        var index: Int = i
        for (bucket in buckets.keys) {
            val bucketList: List<T?>? = buckets[bucket]
            // Example: with buckets of sizes 2 and 3, position 3 skips the first bucket (3 ≥ 2),
            // becomes 1, and returns the second item of the next bucket.
            if (index < (bucketList?.size ?: 0)) {
                // A null stored at a valid position is reported as an IndexOutOfBoundsException
                // rather than returned.
                return bucketList?.get(index) ?: throw IndexOutOfBoundsException(
                    "Unable to retrieve item for position [" +
                        i +
                        "]; the object could not be retrieved from the bucket." +
                        ""
                )
            }
            index -= (bucketList?.size ?: 0)
        }

        throw IndexOutOfBoundsException(
            "Unable to retrieve item for position [" +
                i +
                "]; the index was out of bounds." +
                ""
        )
    }

    override fun clear() {
        for (bucket in buckets.keys) {
            buckets[bucket]?.clear()
        }
    }

    override fun getCount(): Int {
        var count: Int = 0
        for (bucket in buckets.keys) {
            count += buckets[bucket]?.size ?: 0
        }
        return count
    }
}
