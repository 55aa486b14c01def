package unnamed

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * Persists the set of flagged keys as a JSON array.
 */
class FlaggedContentCache(context: Context) {

    val store: MapCache<String, Boolean> =
        MapCache(object : IndexedMapStore<String, Boolean>(context, ResultCallbacks()) {
            override fun fromJson(json: JSONObject): HashMap<String, Boolean> {
                val mapOut = HashMap<String, Boolean>()

                // Decode the formatted array format a straight Map
                val jsonList = json.optJSONArray("array")
                // A missing array yields an empty map; every listed string is read back as flagged
                // true.
                jsonList?.let { list ->
                    for (i in 0..<list.length()) {
                        val value = list.optString(i)
                        if (value != null) {
                            mapOut[value] = true
                        }
                    }
                }

                return mapOut
            }

            override fun toJson(data: Map<String, Boolean>): JSONObject {
                val json = JSONObject()
                val array = JSONArray()

                // Use a temporary map for only "true" values
                val flaggedMap: MutableMap<String, Boolean> = mutableMapOf()
                // False and null entries are dropped, so only flagged keys persist and an
                // unflagged key disappears on the next save.
                for (key in data.keys) {
                    val flagged = data[key] ?: false
                    if (flagged) {
                        flaggedMap[key] = flagged
                    }
                }

                // Flatten the Map to a list with no values
                for (key in flaggedMap.keys) {
                    array.put(key)
                }

                // Example: {a=true, b=false} is stored as {"array":["a"]}.
                json.put("array", array)
                return json
            }
        })

    companion object {
        // Only ever assigned inside the synchronized getInstance, so one cache is stored here.
        private var instance: FlaggedContentCache? = null

        /** Atomic retrieval of the singleton, created if necessary **/
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FlaggedContentCache {
            var obj = instance
            if (obj == null) {
                // The application context is kept so the singleton never holds on to an activity
                // context.
                obj = FlaggedContentCache(context.applicationContext)
                instance = obj
            }
            return obj
        }
    }
}
