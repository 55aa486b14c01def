@file:JvmName("DeviceModelUtils")

package unnamed

// Lookups over the device models listed in [WatchData].

// Model with code 1000, else the first WEAR model.
val primaryDevice: ConnectedDevice = distinctModels.firstOrNull { it.code == 1000 }
    ?: distinctModels.first { it.info.platform == DevicePlatform.WEAR }

// Model with code 1002, else the first WEAR_WFF model.
val secondaryDevice: ConnectedDevice = distinctModels.firstOrNull { it.code == 1002 }
    ?: distinctModels.first { it.info.platform == DevicePlatform.WEAR_WFF }

/**
 * Built once, on first access. Unlike distinctModels, it keeps models that share a code.
 */
val models: List<ConnectedDevice> by lazy {
    WatchData.wearWatches.data + WatchData.appleWatches.data
}

/**
 * Rebuilt on every access. For each code, only the first model is kept, and watches from
 * wearWatches come before those from appleWatches.
 */
val distinctModels: List<ConnectedDevice>
    get() = (WatchData.wearWatches.data + WatchData.appleWatches.data).distinctBy { it.code }

/**
 * Matching ignores case. A name also matches with its parenthesised parts removed, so "Watch
 * (45mm)" matches "watch".
 */
fun List<ConnectedDevice>.findMatchingModel(modelType: String): ConnectedDevice? {
    return filter {
        it.aliases.any { alias -> alias.equals(modelType, ignoreCase = true) }
                || it.alternateNames.any { alt -> alt.equals(modelType, ignoreCase = true) }
                || it.name.replace(parenthesesRegex, "").trim().equals(modelType, ignoreCase = true)
    }
        .let {
            if (it.isEmpty()) return null
            // Prefer code 99, then a restricted model, then the first match.
            it.firstOrNull { device -> device.code == 99 }
                ?: it.firstOrNull { device -> device.info.isRestricted }
                ?: it.first()
        }
}

fun List<ConnectedDevice>.findByCode(code: Int): ConnectedDevice? =
    firstOrNull { it.code == code }

fun ConnectedDevice.isGarminExcluded(garminSupported: Boolean) =
    !garminSupported && info.platform == DevicePlatform.GARMIN

/**
 * The lazy quantifier strips each bracketed group on its own, together with the whitespace before
 * it.
 */
val parenthesesRegex = """\s*\(.*?\)""".toRegex()

/**
 * Whether this info is a [WffPlatform] that is WFF compatible by default.
 */
val DeviceInfo.isRestricted: Boolean
    get() {
        return (this as? WffPlatform)?.let { it.isWffCompatibleByDefault } ?: false
    }
