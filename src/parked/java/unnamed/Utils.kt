/*
 * Gathers unrelated static helpers on a companion object, next to a Utils instance that answers
 * its three interfaces with fixed values. The helpers turn header bytes into codec setup data and
 * frame durations, map text offsets to Layout lines, decide a watch face's lock state from
 * preferences and a cloud query, move bytes between ByteChunk buffers, build serializer lookup
 * errors, and wrap annotations, package providers, saved bundles and system properties.
 */
package unnamed

import android.os.Bundle
import android.text.Layout
import android.content.Context
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import android.util.Log
import androidx.compose.ui.Modifier
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.serialization.SerializationException
import com.parse.ParseCloud
import org.json.JSONException
import org.json.JSONObject

class Utils : RequestInfo, LinkListener, StateFactory {
    override fun headers(): Map<*, *>? = null

    override fun restoreState(bundle: Bundle) {}

    override fun url(): String = "looks_inappropriate_content_flagged"

    override fun createState(): Any = DefaultState<Any?>()

    companion object {
        val placeholder = Utils()
        val fallback = Utils()
        val dummy = Utils()
        val resumeToken = ThreadContextMarker("RESUME_TOKEN")
        val emptyStackTrace: Array<StackTraceElement> = emptyArray()

        @JvmStatic
        fun buildCodecInitializationData(header: ByteArray): ArrayList<ByteArray> {
            // little-endian sample count at offset 10, converted to nanoseconds at 48 kHz
            val preSkipNanos = (((header[11].toInt() and 0xFF) shl 8) or (header[10].toInt() and 0xFF)) * 1000000000L / 48000L
            // Example: bytes 10 and 11 of 0x38 and 0x01 give 312 samples, and 312 * 1,000,000,000
            // / 48,000 = 6,500,000 ns; multiplying first in Long keeps sub-millisecond precision.
            val initializationData = ArrayList<ByteArray>(3)
            initializationData.add(header)
            // Each long is packed in the device's native byte order, so readers must decode with
            // that same order.
            initializationData.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNanos).array())
            initializationData.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array())
            return initializationData
        }

        @JvmStatic
        fun checkNotNull(value: Any?, lazyMessage: String) {
            if (value == null) {
                val message = lazyMessage
                throw NullPointerException(message)
            }
        }

        // An empty side is dropped, so a composite is built only when both have content; two empty
        // providers return the second.
        @JvmStatic
        fun combine(first: PackageProvider, second: PackageProvider): PackageProvider = when {
            first.isEmpty() -> second
            second.isEmpty() -> first
            else -> CompositePackageProvider(first, second)
        }

        @JvmStatic
        fun findAnnotation(annotations: Array<Annotation>, fqName: QualifiedName): AnnotationWrapper? {
            // Compares qualified names from ClassIds rather than class objects, returning only the
            // first match, or null when none matches.
            val match = annotations.firstOrNull { ClassIds.classIdOf(it.annotationClass.java).asQualifiedName() == fqName }
            return match?.let { AnnotationWrapper(it) }
        }

        @JvmStatic
        fun classifyRange(start: VersionLevel, end: Int): Int {
            val reachesThreshold = start.value >= VersionLevel.threshold.value
            val endsAtOne = end == 1
            // Two bit flags: 1 when start reaches VersionLevel.threshold, 2 when end is exactly 1;
            // so a start at the threshold with end 1 gives 3, and neither gives 0.
            return when {
                endsAtOne && reachesThreshold -> 3
                reachesThreshold -> 1
                endsAtOne -> 2
                else -> 0
            }
        }

        @JvmStatic
        fun wrapAnnotations(annotations: Array<Annotation>): ArrayList<AnnotationWrapper> {
            val result = ArrayList<AnnotationWrapper>(annotations.size)
            for (annotation in annotations) {
                result.add(AnnotationWrapper(annotation))
            }
            return result
        }

        // Anything toFloat accepts, such as "2.5", "1e3" or "NaN", becomes a ConstantValue; any
        // other text, empty included, becomes a ScriptedValue.
        @JvmStatic
        fun parseNumberOrExpression(value: String, scriptEngine: ScriptEvaluator): ValueSource = try {
            ConstantValue(value.toFloat())
        } catch (e: NumberFormatException) {
            ScriptedValue(scriptEngine, value, 1.0f)
        }

        @JvmStatic
        fun lineAtOffset(layout: Layout, offset: Int, findClosest: Boolean): Int {
            when {
                offset <= 0 -> return 0
                offset >= layout.text.length -> return layout.lineCount - 1
            }
            val line = layout.getLineForOffset(offset)
            val lineStart = layout.getLineStart(line)
            val lineEnd = layout.getLineEnd(line)
            if (lineStart == offset || lineEnd == offset) {
                if (lineStart == offset) {
                    if (findClosest) return line - 1
                } else if (!findClosest) {
                    return line + 1
                }
            }
            return line
        }

        @JvmStatic
        fun resolveLockState(context: Context, unlockState: CachedWatchface): LockState {
            // The unlock type picks the rule: SHARE unlocks once the hasShared preference is true,
            // PUBLISHER unlocks when the user owns a qualifying face, and unknown types stay
            // LOCKED.
            val unlockId = unlockState.type
            if (unlockId == "APP_LINK") {
                SharedHelpers.helper.parse(AppLinkParams::class.java, unlockState.params) as AppLinkParams
                val pm = context.packageManager
                val installedApps = try {
                    pm.getInstalledApplications(PackageManager.GET_META_DATA)
                } catch (e: Exception) {
                    return LockState.LOCKED
                }
                val installedPackages = ArrayList<String>()
                for (app in installedApps) installedPackages.add(app.packageName)
                return LockState.LOCKED
            }
            if (unlockId == "SHARE") {
                return if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hasShared", false))
                    LockState.UNOPENED else LockState.LOCKED
            }
            if (unlockId != "PUBLISHER") return LockState.LOCKED
            // A missing or non-integer min_sync_count, or params that are not JSON, stays LOCKED.
            val minSyncCount = try {
                JSONObject(unlockState.params).getInt("min_sync_count")
            } catch (e: JSONException) {
                e.printStackTrace()
                return LockState.LOCKED
            }
            // Without a signed-in user id the face stays LOCKED; this id drives the query and the
            // ownership check below.
            val accountId = CurrentUser.instance.userId() ?: return LockState.LOCKED
            val birthdayParams = ProtobufMapping.singleEntryMap("userId", accountId)
            birthdayParams["includeDrafts"] = false
            // A failing cloud call also clears this user's cached data before locking.
            val allFaces: MutableList<Any?>? = try {
                ParseCloud.callFunction<MutableList<Any?>>("getWatchfacesByUser", birthdayParams)
            } catch (e: Exception) {
                Log.e(ErrorReporter::class.java.simpleName,
                    "Encountered an error while attempting to fetch all watchfaces by user [$accountId]; aborting.", e)
                UserDataCache.forUser(accountId).clear()
                return LockState.LOCKED
            }
            // Faces to drop are gathered first and removed after the loop, so allFaces is not
            // changed while being iterated; a face hit by several rules is listed repeatedly,
            // which removeAll tolerates.
            val toRemove = ArrayList<WatchfaceObject>()
            if (allFaces != null) {
                for (face in allFaces) {
                    // Any element that is not a WatchfaceObject throws ClassCastException out of
                    // this method.
                    face as WatchfaceObject
                    if (face.targetPlatforms.contains("ios")) toRemove.add(face)
                    if ("pre-live" == face.status) {
                        // Pre-live faces survive only if the current user is still the queried
                        // account and the build is internal.
                        val currentAccount = CurrentUser.instance.userId()
                        if (currentAccount != null && currentAccount == accountId) {
                            if (!SharedUtils.isInternalBuild(context)) toRemove.add(face)
                        } else {
                            toRemove.add(face)
                        }
                    }
                    if (face.syncCount < minSyncCount) toRemove.add(face)
                }
                allFaces.removeAll(toRemove)
            }
            return if (allFaces != null && allFaces.size > 0) LockState.UNOPENED else LockState.LOCKED
        }

        // The low two bits of header0 choose the frame count (1, 2, or header1's low six bits),
        // and its top five bits choose microseconds per frame. Example: 0xFC gives one frame with
        // config 31, so 2500 shl 3 = 20,000; 0x03 with header1 0x05 gives config 0, 10,000 times 5
        // = 50,000.
        @JvmStatic
        fun decodeFrameDuration(header0: Byte, header1: Byte): Long {
            val header0Int = header0.toInt() and 0xFF
            val frameCount = when (header0Int and 3) {
                0 -> 1
                1, 2 -> 2
                else -> header1.toInt() and 63
            }
            val configId = (header0Int shr 3) and 31
            val micros = when {
                configId >= 16 -> 2500L shl (configId and 3)
                configId >= 12 -> 10000L shl (configId and 1)
                (configId and 3) == 3 -> 60000L
                else -> 10000L shl (configId and 3)
            }
            return micros * frameCount
        }

        @JvmStatic
        fun requireBundle(savedState: Bundle, key: String): Bundle {
            // getBundle returns null for a missing key and for a value of another type, so both
            // cases throw naming the key.
            val bundle = savedState.getBundle(key)
            if (bundle != null) return bundle
            throw IllegalArgumentException(
                "No valid saved state was found for the key '" + key + "'. It may be missing, null, or not of the expected type. " +
                "This can occur if the value was saved with a different type or if the saved state was modified unexpectedly.")
        }

        @JvmStatic
        fun wrapArray(array: Array<Any>): ServiceIterator<Any> = ServiceIterator(array)

        @JvmStatic
        fun chainModifier(modifier: Modifier, block: Function1<*, *>): Modifier = modifier.then(CallbackModifierElement(block))

        @JvmStatic
        fun getSystemProperty(key: String): String {
            // Stays "---" when getprop prints nothing or fails to start; otherwise the last output
            // line wins, and merged stderr means an error line can be returned.
            var result = "---"
            try {
                val pb = ProcessBuilder("/system/bin/getprop", key).redirectErrorStream(true)
                val process: Process = pb.start()
                val reader = BufferedReader(InputStreamReader(process.inputStream))
                while (true) {
                    val line = reader.readLine() ?: break
                    result = line
                }
                process.destroy()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return result
        }

        // Always throws SerializationException; a null className means the discriminator was
        // absent, otherwise the message names the class and how to register it.
        @JvmStatic
        fun throwSubclassNotFound(baseClass: SerializableClassRef, className: String?): Nothing {
            val scopeInfo = "in the polymorphic scope of '" + baseClass.serialName() + "'"
            val message = if (className == null) {
                StringUtils.concat('.',
                    "Class discriminator was missing and no default serializers were registered ", scopeInfo)
            } else {
                val builder = CanvasStateUtils.builderOf(
                    "Serializer for subclass '", className, "' is not found ",
                    scopeInfo, ".\nCheck if class with serial name '")
                StringBuilderUtils.appendAll(builder, className,
                    "' exists and serializer is registered in a corresponding SerializersModule.\n" +
                    "To be registered automatically, class '", className, "' has to be '@Serializable', and the base class '")
                builder.append(baseClass.serialName()).append("' has to be sealed and '@Serializable'.").toString()
            }
            throw SerializationException(message)
        }

        // Copies at most length bytes, fewer when source has less unread data, and returns the
        // count. When the room before limit is no more than toCopy, the room up to capacity is
        // checked and limit raised if needed. Example: capacity 100, limit 90, writePosition 85,
        // 10 bytes: 15 free passes, limit becomes 100, writing ends at 95.
        @JvmStatic
        fun appendBuffer(destination: ByteChunk, source: ByteChunk, length: Int): Int {
            val toCopy = minOf(source.writePosition - source.readPosition, length)
            val limit = destination.limit
            val writePosition = destination.writePosition
            if (limit - writePosition <= toCopy) {
                if (destination.capacity - limit + (limit - writePosition) < toCopy) {
                    throw IllegalArgumentException("Can't append buffer: not enough free space at the end")
                }
                // extend the limit to the full capacity when the data would not fit otherwise
                if (writePosition + toCopy - limit > 0) {
                    destination.limit = destination.capacity
                }
            }
            // Source and destination positions move only after the copy, so the space check's
            // throw leaves both buffers unchanged.
            MemoryCopier.copy(source.memory, destination.memory, source.readPosition, toCopy, writePosition)
            source.discardExact(toCopy)
            destination.commitWritten(toCopy)
            return toCopy
        }
    }
}
