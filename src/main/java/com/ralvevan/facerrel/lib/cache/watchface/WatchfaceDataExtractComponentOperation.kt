package com.ralvevan.facerrel.lib.cache.watchface

import android.content.Context
import android.support.annotation.WorkerThread
import android.util.Base64
import com.ralvevan.facerrel.lib.file.extraction.StreamExtractionProtocol
import com.ralvevan.facerrel.lib.file.extraction.StringStreamExtractionProtocol
import com.ralvevan.facerrel.lib.file.extraction.ZipStreamExtractionProtocol
import com.ralvevan.facerrel.lib.file.extraction.reader.StringReader
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation
import org.json.JSONArray
import unnamed.WatchfaceStorage
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * Background operation wrapper for extracting components from a given watchface.  Not
 * performed on the UI thread, this operation will utilize the given context to retrieve a given
 * JSON component from a local Watchface object directory.
 *
 *
 * Note: For the purpose of this wrapper, WatchfaceComponents relate to a piece of a watchface
 * object that can be parsed. New components are constructed differently, so it is important to
 * make sure that each currently relates and provides information to it's respective watchface.
 */
class WatchfaceDataExtractComponentOperation(context: Context, private val component: WatchfaceDataExtractComponentOperation.WatchfaceComponent) : ContextBoundOperation<String, JSONArray>(context) {

    companion object {
        /**
         * The file name for watchface data stream files.
         */
        private val WATCHFACE_ZIP_FILENAME = "watchface.zip"
    }

    /**
     * see [ContextBoundOperation.doWork]
     */
    override fun doWork(input: String): JSONArray? {
        // Stays null if the bound context is no longer available.
        var result: JSONArray? = null
        val context = this.context
        if (context != null) {
            WatchfaceStorage.getInstance(context)

            /** Verify that the file exists locally. */
            val watchfaceFile = getWatchfaceFile(context, input)
            // The zip data file is preferred. Otherwise the legacy per-component file is read
            // whole as a string, not looked up as a named entry.
            if (watchfaceFile != null) {
                result = extract(watchfaceFile, ZipStreamExtractionProtocol(StringReader(), component.filename))
            } else {
                result = extract(getLegacyFile(context, input), StringStreamExtractionProtocol())
            }
        }
        return result
    }

    /**
     * A ThreadBlocked method that will load a given watchface object and return a specific
     * component's parsed JSON array result.
     *
     * @param file                The file to load the JSON data from.
     * @param extractionProtocol A [StreamExtractionProtocol] to extract a ByteStream
     * into a raw [String] of the file's content.
     * @return A populated [JSONArray] for a given component that exists exclusively within
     * the given watchface.  If there is no data to be parsed, then the returning [JSONArray]
     * will be null.
     */
    @WorkerThread
    private fun extract(file: File, extractionProtocol: StreamExtractionProtocol<String>): JSONArray? {
        var result: JSONArray? = null
        // FileInputStream throws FileNotFoundException if the file does not exist, and that
        // exception reaches the caller.
        val jsonRaw = extractJsonRaw(extractionProtocol, FileInputStream(file))
        // The protocol may return null, for example when the component has no data, and then the
        // result is null.
        if (jsonRaw != null) {
            result = jsonRawToJSONArray(jsonRaw)
        }
        return result
    }

    private fun extractJsonRaw(extractionProtocol: StreamExtractionProtocol<String>, inputStream: InputStream): String? {
        return extractionProtocol.extract(inputStream)
    }

    private fun jsonRawToJSONArray(jsonRaw: String): JSONArray {
        /*
         * Legacy support: Attempt to parse the contents as a plain JSON array, but fall back to
         * attempting to parse as a Base64-encoded array if this fails.
         */
        try {
            // Plain JSON is tried first. If that fails, the text is treated as Base64. For
            // example, "[1]" parses directly, while "WzFd" decodes to "[1]".
            return JSONArray(jsonRaw)
        } catch (t: Throwable) {
            // Invalid Base64 throws IllegalArgumentException here, and undecodable JSON throws
            // JSONException below. Neither is caught.
            val base64Data = Base64.decode(jsonRaw, Base64.DEFAULT)
            val base64RawString = String(base64Data, Charsets.UTF_8)
            return JSONArray(base64RawString)
        }
    }

    private fun getWatchfaceFile(context: Context, watchfaceID: String): File? {
        val filesystemManager = WatchfaceStorage.getInstance(context)
        // The primary data file is checked first, then the cached copy. A null or nonexistent file
        // counts as absent, so null means neither exists.
        var primaryWatchfaceEntry: File? = filesystemManager.dataFile(watchfaceID)
        if (primaryWatchfaceEntry == null || !primaryWatchfaceEntry.exists()) {
            primaryWatchfaceEntry = filesystemManager.cacheDataFile(watchfaceID)
            if (primaryWatchfaceEntry == null || !primaryWatchfaceEntry.exists()) {
                primaryWatchfaceEntry = null
            }
        }
        return primaryWatchfaceEntry
    }

    /**
     * @param context      The Context to be bound to this Operation.
     * @param watchfaceID The ID of the single watchface object to be loaded and processed
     * in this operation.
     * @return A [File] reference to the local legacy dataholder for a watchface JSON object
     * stored globally.
     */
    private fun getLegacyFile(context: Context, watchfaceID: String): File {
        val filesystemManager = WatchfaceStorage.getInstance(context)
        val baseWatchfaceFile = filesystemManager
                .faceFile(watchfaceID)
        // The component's legacyFilename is resolved inside the watchface's legacy location.
        return File(baseWatchfaceFile, component.legacyFilename)
    }

    /*
     * Watchface metadata components that must be seen as parsable tokens within a watchface object.
     */
    enum class WatchfaceComponent constructor(val filename: String, val legacyFilename: String) {
        /**
         * Both names are currently identical, so the zip entry and the legacy file share a name.
         */
        THEME("options.json", "options.json"),
        COMPLICATION("complications.json", "complications.json")
    }
}
