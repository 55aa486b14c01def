/*
 * Builds, stores and parses watchface data, with WatchfaceStorage.getInstance supplying the file
 * locations every method shares. saveWatchfaceData writes a payload to the data file for an id.
 * extractPreviewFromArchive reads that data file as a zip and copies an entry whose name contains
 * preview.png into the preview directory. parseWatchface turns JSON metadata into a
 * WatchfaceInfo3, first with the current key names and, when a JSONException escapes, with the
 * legacy snake_case keys. The current parser calls extractPreviewFromArchive, so the archive must
 * already be saved for that preview source to be found.
 */
package unnamed

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.Locale
import java.util.zip.ZipInputStream
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object WatchfaceUtils {

    @JvmStatic
    fun createWatchfaceModel(
        idRaw: String?,
        layers: JSONArray?,
        complications: JSONArray?,
        assets: JSONArray?,
    ): WatchfaceData {
        // Removes every ":draft" occurrence, so "abc:draft" becomes "abc"; a null id stays null.
        val id = idRaw?.replace(":draft", "")
        return WatchfaceData(id).apply {
            // Each property is assigned in its own block holding the new WatchfaceData's monitor,
            // so every assignment is made under that object's lock.
            synchronized(this) {
                this.layers = layers
            }
            synchronized(this) {
                this.complications = complications
            }
            synchronized(this) {
                this.assets = assets
            }
        }
    }

    /**
     * Extracts `preview.png` from the archive of watchface [id] into the preview directory.
     *
     * @return The preview file, or `null` if none could be extracted.
     */
    @JvmStatic
    fun extractPreviewFromArchive(context: Context, id: String?): File? {

        val storage: WatchfaceStorage = WatchfaceStorage.getInstance(context)
        val watchfaceFile = storage.dataFile(id)

        // Proceeds only if the data file exists and id is non-null with something left after
        // trimming characters up to space; otherwise the method returns null.
        if (watchfaceFile.exists() && id != null && "" != id.trim { it <= ' ' }) {

            var zipInputStream: ZipInputStream? = null
            try {

                zipInputStream = ZipInputStream(FileInputStream(watchfaceFile))

                while (true) {
                    // Entries are scanned in archive order, and a null nextEntry ends the scan.
                    // Any name containing preview.png matches, so "a/preview.png" and
                    // "preview.png.bak" both qualify.
                    val zipEntry = zipInputStream.nextEntry ?: break
                    if (zipEntry.name.contains("preview.png")) {

                        val watchfacePreviewFile = File(storage.previewDir, "$id.png")
                        // A preview extracted earlier is reused as is, and nothing is copied over
                        // it.
                        if (watchfacePreviewFile.exists()) return watchfacePreviewFile

                        // Assert that the parent directory of the new file exists before creating the file
                        val parentDir = watchfacePreviewFile.parentFile
                        if (parentDir != null && !parentDir.exists()) {
                            parentDir.mkdirs()
                        }

                        // An IOException from creating or opening the preview file is outside the
                        // inner catch, so it ends the whole scan through the outer catch and the
                        // method returns null.
                        watchfacePreviewFile.createNewFile()

                        val output = FileOutputStream(watchfacePreviewFile)

                        try {

                            // Copies in 16384-byte chunks. read on a ZipInputStream returns -1 at
                            // the end of the current entry, so only this entry's bytes are
                            // written.
                            val buf = ByteArray(16384)
                            var read: Int

                            do {
                                read = zipInputStream.read(buf, 0, buf.size)

                                if (read == -1) break

                                output.write(buf, 0, read)

                            } while (true)

                            output.flush()

                            // The finally block below closes the output before this value is
                            // returned.
                            return watchfacePreviewFile
                        } catch (e: IOException) {
                            // After a failed copy, the partial file is removed and the loop goes
                            // on to look for another matching entry.
                            watchfacePreviewFile.delete()
                            Log.w(
                                WatchfaceUtils::class.java.simpleName,
                                "Encountered an unexpected IOException while attempting to read InputStream; aborting.",
                                e
                            )
                        } finally {
                            // A failure while closing is ignored, so it cannot replace the
                            // returned file or the logged copy error.
                            try {
                                output.close()
                            } catch (e: IOException) {
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                // An IOException from opening or reading the archive stops the scan, and execution
                // falls through to return null.
                Log.w(
                    "FileWatchfaceFactory",
                    "Encountered an IOException while attempting to unzip an InputStream; aborting.", e
                )
            } finally {
                try {
                    // zipInputStream is null only if opening the archive failed; closing it also
                    // closes the wrapped FileInputStream.
                    zipInputStream?.close()
                } catch (e: IOException) {
                }

            }
        }

        // Reached when the checks fail, no entry matches, every matching copy fails, or an
        // IOException aborts the scan.
        return null
    }

    /**
     * Writes [payload] to the data file of watchface [id].
     *
     * @param context The context of the app.
     * @param payload Raw data to store.
     * @return `true` if the watchface is known to the storage afterwards; `false` otherwise.
     */
    @JvmStatic
    fun saveWatchfaceData(context: Context, id: String?, payload: ByteArray?): Boolean {

        // Requires at least one payload byte and an id with content after trimming characters up
        // to space. Otherwise it returns false without touching storage.
        if (payload != null && payload.size >= 1 && id != null && "" != id.trim { it <= ' ' }) {

            val storage = WatchfaceStorage.getInstance(context)
            val file = storage.dataFile(id)

            try {
                // A missing data file is created empty after its parent directories. An
                // IOException here returns false before anything is written.
                if (!file.exists()) {
                    if (file.isDirectory) {
                        file.delete()
                    }
                    file.parentFile.mkdirs()

                    file.createNewFile()
                }
            } catch (e: IOException) {
                Log.w(
                    WatchfaceUtils::class.java.simpleName,
                    "Unable to add data to file for watchface [$id], a new data file could not be created; aborting.",
                    e
                )
                return false
            }

            // Any exception thrown by this write is not caught here and propagates to the caller.
            PlaceholderWidget().write(payload, file)

            storage.listMetadata(context)

            // The result is checked against the storage of the application context. It is true if
            // a metadata file for id exists there, otherwise whether the legacy listing, called
            // with false, contains id.
            val applicationContext = AppContextHolder.getInstance(context).context
            WatchfaceStorage.getInstance(applicationContext).let { appStorage ->
                if (appStorage.metadataFile(id).exists()) return true
                return appStorage.listLegacy(applicationContext, false).contains(id)
            }
        }
        return false
    }

    /**
     * Parses a JSONObject into a [WatchfaceInfo3], falling back to the legacy format on failure.
     */
    @JvmStatic
    fun parseWatchface(context: Context, payload: JSONObject, uri: String?): WatchfaceInfo3? {
        // Only a JSONException from the current parser triggers the legacy attempt, and other
        // exceptions propagate. The legacy parser returns null on its own JSONException, so the
        // result is null only when both formats fail.
        return try {
            parseCurrentFormat(context, payload, uri)
        } catch (e: JSONException) {
            Log.e(
                WatchfaceUtils::class.java.simpleName,
                "Encountered an unexpected JSONException while attempting to parse JSONObject; falling back to legacy parsing.",
                e
            )
            parseLegacyFormat(context, payload, uri)
        }
    }

    /**
     * title is required, and so is id when uri is null, because getString throws JSONException for
     * a missing key and parseWatchface then switches to the legacy parser. Most other scalar
     * fields use opt accessors, which return empty strings, 0 or false when a key is absent.
     */
    private fun parseCurrentFormat(context: Context, payload: JSONObject, uri: String?): WatchfaceInfo3 {

        payload.toString(2)

        // A non-null uri overrides the payload, so the id key is needed only when uri is null.
        val id = uri ?: payload.getString("id")
        val buildID = payload.optString("build")
        val buildInt = payload.optInt("buildInt")
        val lastUpdateLong = payload.optLong("created")
        // A missing createdAt or updatedAt gives optLong's 0, which becomes Date(0) rather than
        // null, unlike the legacy parser.
        val dateCreated = payload.optLong("createdAt").let(::Date)
        val dateModified = payload.optLong("updatedAt").let(::Date)
        val isBeta = payload.optBoolean("isBeta", false)
        val isProtected = payload.optBoolean("isProtected", false)
        val watchType = payload.optInt("watchType")
        val status = payload.optString("status")
        val title = payload.getString("title")
        val description = payload.optString("description")
        val user = payload.optString("user")

        // A missing or non-array features key leaves the list empty. A JSONException from
        // getString on an element reaches parseWatchface and triggers the legacy parser.
        val features: MutableList<String> = ArrayList()
        val featuresAsArray = payload.optJSONArray("features")
        if (featuresAsArray != null) {
            var i = 0
            val end = featuresAsArray.length()
            while (i < end) {
                val featureAsString = featuresAsArray.getString(i)
                features.add(featureAsString)
                i++
            }
        }

        // Follows the same pattern as features: an absent or non-array userTags key gives an empty
        // list.
        val userTags: MutableList<String> = ArrayList()
        val userTagsAsArray = payload.optJSONArray("userTags")
        if (userTagsAsArray != null) {
            var i = 0
            val end = userTagsAsArray.length()
            while (i < end) {
                val userTagAsString = userTagsAsArray.getString(i)
                userTags.add(userTagAsString)
                i++
            }
        }

        // Follows the same pattern for categories.
        val categories: MutableList<String> = ArrayList()
        val categoriesAsArray = payload.optJSONArray("categories")
        if (categoriesAsArray != null) {
            for (i in 0 until categoriesAsArray.length()) {
                val categoryAsString = categoriesAsArray.getString(i)
                categories.add(categoryAsString)
            }
        }

        val fileName = payload.optString("file")

        val mejResourceFile = payload.optString("mejResourceFile")

        // Preview extracted from the watchface archive, if any
        val previewBitmapFile = extractPreviewFromArchive(context, id)

        val storage = WatchfaceStorage.getInstance(context)
        // Look for preview files in various expected locations
        val previewFile = storage.faceFile(id).let { File(it, "preview.png") }

        // Second candidate location: preview.png inside a directory named id under
        // externalLegacyDir.
        val watchfaceDataFile = storage.externalLegacyDir.let { File(it, id) }.let { File(it, "preview.png") }

        // Preview sources are checked in order: the face directory's preview.png, then the
        // externalLegacyDir copy, then the file extracted from the archive, and finally a URI
        // built from the preview key. The extraction above runs even when an earlier candidate
        // wins, so it can still create a file in the preview directory.
        val previewKeyedValueProvider = if (previewFile.exists()) {

            FileKeyedValueProvider(
                previewFile,
                Backend(CacheKeyProvider())
            )

        } else if (watchfaceDataFile.exists()) {

            FileKeyedValueProvider(
                watchfaceDataFile,
                Backend(CacheKeyProvider())
            )

        } else if (previewBitmapFile != null) {

            FileKeyedValueProvider(
                previewBitmapFile,
                Backend(CacheKeyProvider())
            )

        } else {
            // No local preview file found, use URL string
            UriFactory.create(payload.optString("preview"))
        }

        // Every color goes through parseColor, so a missing key yields DEFAULT_COLOR, whereas the
        // legacy parser parses the string "#000000".
        val primaryColor = parseColor("primaryColor", payload)
        val primaryDarkColor = parseColor("primaryDarkColor", payload)
        val primaryLightColor = parseColor("primaryLightColor", payload)
        val secondaryColor = parseColor("secondaryColor", payload)
        val secondaryDarkColor = parseColor("secondaryDarkColor", payload)
        val secondaryLightColor = parseColor("secondaryLightColor", payload)

        // isLegacy is true only if a lock key exists and getBoolean reads it as true. A value
        // getBoolean cannot read throws JSONException, which sends parsing to the legacy format.
        val isLegacy = payload.has("lock") && payload.getBoolean("lock")

        payload.optInt("watch_type")

        // Each capability is split around ":" with substringBefore and substringAfter. Both parts
        // are lowercased with Locale.ROOT, so "ID" becomes "id" even under a Turkish default
        // locale.
        val deviceTagKeys: MutableList<DeviceTagKey> = ArrayList()
        val deviceTagKeysAsArray = payload.optJSONArray("capabilities")
        if (deviceTagKeysAsArray != null) {
            var i = 0
            val end = deviceTagKeysAsArray.length()
            while (i < end) {
                val deviceTagKeyAsString = deviceTagKeysAsArray.getString(i)
                val deviceTagFamily = substringBefore(deviceTagKeyAsString, ":").lowercase(Locale.ROOT)
                val deviceTagMember =
                    substringAfter(deviceTagKeyAsString, ":").lowercase(Locale.ROOT)
                deviceTagKeys.add(DeviceTagKey(deviceTagFamily, deviceTagMember))
                i += 1
            }
        }

        // This list always holds the single entry "android", whatever the payload says.
        val compatibleDevices: MutableList<String> = ArrayList()
        compatibleDevices.add("android")

        // The argument order must match WatchfaceInfo3's constructor. lastUpdateLong comes from
        // created, while the two dates come from createdAt and updatedAt.
        return WatchfaceInfo3(
            id, buildID, buildInt, lastUpdateLong, dateCreated, dateModified,
            isBeta, isProtected,
            watchType, status, title, description, user, features,
            userTags, categories, fileName, mejResourceFile, previewKeyedValueProvider,
            primaryColor, primaryDarkColor, primaryLightColor,
            secondaryColor, secondaryDarkColor, secondaryLightColor,
            isLegacy, compatibleDevices, deviceTagKeys
        )
    }

    /**
     * Reads the legacy snake_case keys and returns null, after logging, on any JSONException.
     * Required keys are title, build and build_int, plus id when uri is null.
     */
    private fun parseLegacyFormat(context: Context, payload: JSONObject, uri: String?): WatchfaceInfo3? {

        var watchface: WatchfaceInfo3? = null

        try {
            val id = uri ?: payload.getString("id")
            val buildId = payload.getString("build")
            val buildInt = payload.getInt("build_int")
            val dateCreatedLong = payload.optLong("created_at", 0)
            // A timestamp of 0 or below, including a missing one, becomes a null date. The raw
            // created_at value is still passed on as the last-update number.
            val dateCreated = if (dateCreatedLong > 0) Date(dateCreatedLong) else null
            val dateModifiedLong = payload.optLong("edited_at", 0)
            val dateModified = if (dateModifiedLong > 0) Date(dateModifiedLong) else null
            val isBeta = payload.optBoolean("is_beta", false)
            val isProtected = payload.optBoolean("is_protected", false)
            val watchType = payload.optInt("watch_type", 0)
            val title = payload.getString("title")
            val description = payload.optString("description", "")
            val user = payload.optString("user", "")
            val features: MutableList<String> = ArrayList()
            // features is read with has plus getJSONArray, so a non-array value throws and the
            // whole legacy parse returns null. userTags and categories below use optJSONArray and
            // just skip a non-array value.
            if (payload.has("features")) {
                val featuresAsArray = payload.getJSONArray("features")
                for (i in 0 until featuresAsArray.length()) {
                    features.add(featuresAsArray.getString(i))
                }
            }
            val userTags: MutableList<String> = ArrayList()
            // return@run leaves only this run block, skipping the loop when userTags is not an
            // array.
            if (payload.has("userTags")) run {
                val userTagsAsArray = payload.optJSONArray("userTags") ?: return@run
                for (i in 0 until userTagsAsArray.length()) {
                    userTags.add(userTagsAsArray.getString(i))
                }
            }
            val categories: MutableList<String> = ArrayList()
            if (payload.has("categories")) run {
                val categoriesAsArray = payload.optJSONArray("categories") ?: return@run
                for (i in 0 until categoriesAsArray.length()) {
                    categories.add(categoriesAsArray.getString(i))
                }
            }

            // Look for preview
            val storage = WatchfaceStorage.getInstance(context)
            // The legacy preview always points at the face directory's preview.png, without
            // checking that it exists and without trying the archive or a URL.
            val previewDirectory = storage.faceFile(id)
            val previewFile = File(previewDirectory, "preview.png")

            val previewKeyedValueProvider = FileKeyedValueProvider(
                previewFile,
                Backend(CacheKeyProvider())
            )

            // Colors default to the string "#000000" before parse and, unlike parseColor, never
            // fall back to reading an integer.
            val primaryColor = payload.optString("primary_color", "#000000").parse()
            val primaryDarkColor = payload.optString("primary_dark_color", "#000000").parse()
            val primaryLightColor = payload.optString("primary_light_color", "#000000").parse()
            val secondaryColor = payload.optString("secondary_color", "#000000").parse()
            val secondaryDarkColor = payload.optString("secondary_dark_color", "#000000").parse()
            val secondaryLightColor = payload.optString("secondary_light_color", "#000000").parse()
            // Follows the same lock rule as the current parser, but here a non-boolean value makes
            // the legacy parse return null.
            val isLegacy = payload.has("lock") && payload.getBoolean("lock")

            // Capabilities are split and lowercased exactly as in parseCurrentFormat.
            val deviceTagKeys: MutableList<DeviceTagKey> = ArrayList()
            val deviceTagKeysAsArray = payload.optJSONArray("capabilities")
            if (deviceTagKeysAsArray != null) {
                var i = 0
                val end = deviceTagKeysAsArray.length()
                while (i < end) {
                    val deviceTagKeyAsString = deviceTagKeysAsArray.getString(i)
                    val deviceTagFamily =
                        substringBefore(deviceTagKeyAsString, ":").lowercase(Locale.ROOT)
                    val deviceTagMember =
                        substringAfter(deviceTagKeyAsString, ":").lowercase(Locale.ROOT)
                    deviceTagKeys.add(DeviceTagKey(deviceTagFamily, deviceTagMember))
                    i += 1
                }
            }

            val compatibleDevices: MutableList<String> = ArrayList()
            compatibleDevices.add("android")

            // status, file and mejResourceFile are passed as empty strings, and created_at fills
            // both the last-update number and dateCreated.
            watchface = WatchfaceInfo3(
                id, buildId, buildInt, dateCreatedLong, dateCreated, dateModified,
                isBeta,
                isProtected,
                watchType, "", title, description, user, features,
                userTags, categories, "", "", previewKeyedValueProvider,
                primaryColor, primaryDarkColor, primaryLightColor,
                secondaryColor, secondaryDarkColor, secondaryLightColor,
                isLegacy, compatibleDevices, deviceTagKeys
            )

        } catch (e: JSONException) {
            Log.e(
                WatchfaceUtils::class.java.simpleName,
                "Encountered an unexpected JSONException while attempting to parse JSONObject from Legacy JSON; aborting.",
                e
            )
        }

        // Stays null when a required key was missing or any read threw JSONException.
        return watchface
    }

    /**
     * Returns DEFAULT_COLOR when key is absent. Otherwise the string value goes through parse; a
     * JSONException from reading or parsing it makes the method try getInt, and if that also
     * throws, the result is 0. Exceptions other than JSONException from parse are not caught.
     */
    @JvmStatic
    fun parseColor(key: String, payload: JSONObject): Int {
        if (!payload.has(key)) return DEFAULT_COLOR
        return try {
            payload.getString(key).parse()
        } catch (e: JSONException) {
            try {
                payload.getInt(key)
            } catch (e: JSONException) {
                0
            }
        }
    }
}
