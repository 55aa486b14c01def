/*
 * process rewinds the same stream before each of its three loads, so each CachedZipLoader starts
 * reading at the beginning. It then parses any returned text with parseJsonArray. The three
 * arrays, each possibly null when nothing was loaded, go to createWatchfaceModel together with
 * watchfaceID.
 */
package unnamed

import android.util.Base64

import java.io.InputStream

import org.json.JSONArray
import org.json.JSONException

/**
 * Reads the watchface, options and complications JSON from a stream and builds the watchface model.
 */
class WatchfaceDataReader(val watchfaceID: String) : AsyncTaskCompat<InputStream?, Void?, WatchfaceModel?>(null, null) {
  override fun process(inputList: InputStream?): WatchfaceModel? {
    // A null stream throws IllegalArgumentException.
    requireNotNull(inputList) { "Cannot extract watchface data from null stream object." }

    // Watchface data.
    inputList.reset()
    val watchfaceData = CachedZipLoader(JsonDeserializer(), "watchface.json")
      .loadFromCacheOrZip(inputList)
      ?.let { parseJsonArray(it) }

    // Watchface options.
    inputList.reset()
    val json = CachedZipLoader(JsonDeserializer(), "options.json")
      .loadFromCacheOrZip(inputList)
    val optionsData = json?.let { parseJsonArray(it) }

    // Watchface complications.
    inputList.reset()
    val complicationsData = CachedZipLoader(JsonDeserializer(), "complications.json")
      .loadFromCacheOrZip(inputList)
      ?.let { parseJsonArray(it) }

    return WatchfaceUtils.createWatchfaceModel(
      watchfaceID,
      watchfaceData,
      optionsData,
      complicationsData
    )
  }

  companion object {
    @JvmStatic
    @Throws(JSONException::class)
    fun parseJsonArray(rawData: String): JSONArray {
      try {
        return JSONArray(rawData)
      } catch (exception: JSONException) {
        val decodedData = Base64.decode(rawData, Base64.DEFAULT)
        return JSONArray(decodedData.toString(Charsets.UTF_8))
      }
    }
  }
}
