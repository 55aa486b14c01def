/*
 * Groups unrelated helpers: two null checks that throw NullPointerException with fixed messages, a
 * parser that turns a ByteBuffer's backing array into trimmed manifest lines, a Modifier2 mapping
 * shortcut that wraps a lambda in MappingFunction, and a lookup from a BLEDevice's name to a
 * DeviceCatalog entry.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.sync.vee.BLEDevice
import java.nio.ByteBuffer

object BleDeviceUtils {
    fun requireNonNullComponent(result: Any?) {
        if (result == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable component method")
        }
    }

    fun requireNonNullProvider(result: Any?) {
        if (result == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }

    /**
     * Decodes the whole backing array with the default charset, so position and limit are ignored;
     * each line is trimmed of whitespace before trailing slashes, so "a/\n b/ \n//\n" adds "a" and
     * "b" and skips the empty and slash-only lines.
     */
    fun ByteBuffer.readManifestFiles(manifestFiles: ArrayList<String>) {
        return String(array()).split('\n').forEach {
            val tick = it.trim().trimEnd('/')
            if (tick.isNotEmpty()) {
                manifestFiles.add(tick)
            }
        }
    }

    fun Modifier2.withMapping(fn: (Any) -> Any): Modifier2 {
        return map(MappingFunction(fn))
    }

    // Retrieves the specific device listing for a BLE device, if matched
    fun BLEDevice.findMatchingDeviceListing(): ConnectedDevice? =
        CardinalProfile.profile.takeIf { profile -> profile.nameFragments.any { name.contains(it) } }?.let { matcher ->
            DeviceCatalog.microEjWatches.find { device -> matcher.nameFragments.any { device.name.contains(it) } }
        }
}
