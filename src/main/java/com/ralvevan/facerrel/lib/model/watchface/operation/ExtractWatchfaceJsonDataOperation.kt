package com.ralvevan.facerrel.lib.model.watchface.operation

import android.util.Base64
import com.ralvevan.facerrel.lib.file.extraction.ZipStreamExtractionProtocol
import com.ralvevan.facerrel.lib.file.extraction.reader.StringReader
import com.ralvevan.facerrel.lib.model.watchface.data.JsonWatchfaceData
import com.ralvevan.facerrel.lib.sync.operations.BaseOperation
import java.io.IOException
import java.io.InputStream
import org.json.JSONArray
import org.json.JSONException

/**
 * Extracts Watchface JSON data from a file or stream.
 *
 * Invocations of this operation should pass in an InputStream object representing the desired
 * Watchface file. Upon success, an instance of [JsonWatchfaceData] is returned.
 */
class ExtractWatchfaceJsonDataOperation(private val watchfaceID: String) : BaseOperation<InputStream, JsonWatchfaceData>() {

    @Throws(IOException::class, JSONException::class)
    override fun doWork(input: InputStream?): JsonWatchfaceData {
        // A null stream is rejected with IllegalArgumentException, which is not among the declared
        // exceptions.
        if (input == null) {
            throw IllegalArgumentException("Cannot extract watchface data from null stream object.")
        }

        // Extract JSON-encoded components from stream:
        val watchface: JSONArray? =
                extractWatchfaceJson(input)
        // Each extractor calls reset() first, so the stream must support mark/reset with a mark
        // already set; otherwise reset() throws IOException.
        val theme: JSONArray? =
                extractThemeJson(input)
        val complications: JSONArray? =
                extractComplicationJson(input)

        // Encode JSON data into data object:
        return JsonWatchfaceData(watchfaceID).apply {
            jsonData = watchface
            themeJson = theme
            complicationJson = complications
        }
    }

    @Throws(IOException::class, JSONException::class)
    private fun extractWatchfaceJson(input: InputStream): JSONArray? {
        // Reset stream before reading:
        input.reset()

        // Invoke extraction protocol:
        val extraction = ZipStreamExtractionProtocol<String?>(
                StringReader(),
                "watchface.json")
        // If no content comes back, the result is a null array rather than an error.
        val rawContent: String? = extraction.extract(input)

        // Return parsed JSON array:
        return rawContent?.let { attemptToDecodeJson(it) }
    }

    @Throws(IOException::class, JSONException::class)
    private fun extractThemeJson(input: InputStream): JSONArray? {
        // Reset stream before reading:
        input.reset()

        // Invoke extraction protocol:
        val extraction = ZipStreamExtractionProtocol<String?>(
                StringReader(),
                "options.json")
        val rawContent: String? = extraction.extract(input)

        // Return parsed JSON array:
        return rawContent?.let { attemptToDecodeJson(it) }
    }

    @Throws(IOException::class, JSONException::class)
    private fun extractComplicationJson(input: InputStream): JSONArray? {
        // Reset stream before reading:
        input.reset()

        // Invoke extraction protocol:
        val extraction = ZipStreamExtractionProtocol<String?>(
                StringReader(),
                "complications.json")
        val rawContent: String? = extraction.extract(input)

        // Return parsed JSON array:
        return rawContent?.let { attemptToDecodeJson(it) }
    }

    /**
     * Attempt to convert raw JSON into a formatted JSONArray, falling back to Base64-decoding
     * the content first if it isn't plain JSON.
     */
    @Throws(JSONException::class)
    private fun attemptToDecodeJson(possiblyEncodedJson: String): JSONArray {
        // Plain JSON is tried first, so unencoded content never goes through Base64.
        return try {
            JSONArray(possiblyEncodedJson)
        } catch (e: JSONException) {
            // Malformed Base64 makes decode throw IllegalArgumentException; if the decoded text is
            // not JSON, the second JSONException propagates.
            val data: ByteArray = Base64.decode(possiblyEncodedJson, Base64.DEFAULT)
            JSONArray(String(data, Charsets.UTF_8))
        }
    }
}
