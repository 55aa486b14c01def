/*
 * Stores a set of string keys as a persistent key-value store of booleans, backed by a concurrent
 * cache and a JSON serializer. getInstance builds one shared store on the application context and
 * returns that same store on later calls.
 */
package unnamed

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

class AiCreationStore(context: Context) {
    @JvmField
    val store: KeyValueStore<String, Boolean> = KeyValueStore<String, Boolean>(
        StoreSerializer(
            context = context,
            store = this,
            cache = ConcurrentCache<String, Boolean>()
        )
    )

    private class StoreSerializer(
        context: Context,
        private val store: AiCreationStore,
        cache: ConcurrentCache<String, Boolean>
    ) : JsonSerializerBase<String, Boolean>(context, cache) {
        override fun serialize(data: Map<String, Boolean>): JSONObject {
            val json = JSONObject()
            val array = JSONArray()

            val included = LinkedHashMap<String, Boolean>()
            // Only true entries are written, so {a=true, b=false} is saved as {"array":["a"]}.
            for ((key, value) in data) if (value) included[key] = value

            for ((key, _) in included) array.put(key)

            json.put("array", array)
            return json
        }

        override fun deserialize(json: JSONObject): HashMap<String, Boolean> {
            val data = hashMapOf<String, Boolean>()
            // A missing array yields an empty map, and each listed key reads back as true, so
            // false values never survive a save and load.
            val array = json.optJSONArray("array") ?: return data

            for (i in 0 until array.length()) {
                val key = array.optString(i) ?: continue
                data[key] = true
            }
            return data
        }
    }

    companion object {
        @JvmField
        var instance: AiCreationStore? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AiCreationStore {
            // Synchronized, so concurrent first calls create only one store; the application
            // context is kept instead of the caller's context.
            return instance ?: run {
                val applicationContext = context.applicationContext
                AiCreationStore(applicationContext).also {
                    instance = it
                }
            }
        }
    }
}
