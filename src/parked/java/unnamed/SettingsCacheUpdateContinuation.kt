/*
 * Continuation for a suspended settingsCache.updateConfigValue call. It stores the resumed value,
 * sets the sign bit of label and calls updateConfigValue again with itself. It returns whatever
 * that call returns.
 */
package unnamed

import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

internal class SettingsCacheUpdateContinuation<T>(
    val settingsCache: SettingsCache,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    @Nullable
    override fun invokeSuspend(@NotNull obj: Any): Any? {
        this.result = obj
        this.label = this.label or Int.MIN_VALUE
        return this.settingsCache.updateConfigValue(null, null, this)
    }
}
