/*
 * Checks whether the watch model saved in preferences offers every capability the consumer
 * requires. With no saved id it answers true. Otherwise the id is matched case-insensitively
 * against four model id lists in order; the first match wins, and no match uses a fallback model.
 */
package unnamed

import android.content.Context

fun CapabilityConsumer.supportsRequiredCapabilities(androidContext: Context): Boolean {
    val capabilities = requiredCapabilities()
    val modelId = StoredPreference(androidContext, "detected_watch_model_id").get() as String?

    if (modelId == null) return true

    val modelCapabilities = when {
        FirstCheckedWatchModel.modelIds.any { modelId.equals(it, ignoreCase = true) } -> FirstCheckedWatchModel.instance

        SecondCheckedWatchModel.modelIds.any { modelId.equals(it, ignoreCase = true) } -> SecondCheckedWatchModel.instance

        ThirdCheckedWatchModel.modelIds.any { modelId.equals(it, ignoreCase = true) } -> ThirdCheckedWatchModel.instance

        FourthCheckedWatchModel.modelIds.any { modelId.equals(it, ignoreCase = true) } -> FourthCheckedWatchModel.instance

        else -> FallbackWatchModel.instance
    }

    // An empty requirement list yields true; one missing capability yields false.
    return capabilities.all { it in modelCapabilities.capabilities }
}
