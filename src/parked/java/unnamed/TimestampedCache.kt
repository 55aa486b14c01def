package unnamed

import java.sql.Timestamp
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

abstract class TimestampedCache<T> : ValueHolder<T> {
    // Last loaded timestamp of the data.
    @JvmField
    val timestamp: AtomicReference<Timestamp> =
        AtomicReference(Timestamp(0))

    // Loaded data from the source.
    @JvmField
    val value: AtomicReference<T> =
        AtomicReference()

    // Returns the timestamp of the stored data.
    fun getTimestamp(): Timestamp {
        return timestamp.get()
    }

    // Retrieves the value.
    override fun getValue(): T? {
        return value.get()
    }

    // Parses stored cache for timestamp and data.
    @Throws(Exception::class)
    fun parseCache(rawJson: String): Pair<Timestamp, String> {
        // A malformed string makes the JSONObject constructor throw JSONException.
        val jsonObject = JSONObject(rawJson)

        // Pull timestamp of the data in cache.
        val timestamp: String? = jsonObject.optString("timestamp", null)
        // Timestamp.valueOf accepts only the JDBC escape format yyyy-[m]m-[d]d hh:mm:ss[.f...];
        // anything else throws IllegalArgumentException.
        val ts = timestamp?.let { Timestamp.valueOf(it) }
                ?: throw Exception("Failed to load timestamp; no data.")

        // Pull cached value.
        return Pair(
                ts,
                jsonObject.optString("value", null)
                        ?.let { decode(it) }
                        ?: throw Exception("Failed to load value; no data.")
        )
    }

    abstract fun decode(value: String): String?
}
