/*
 * Value recomputed from each battery update, at the tag's refresh rate from TagRegistry.
 * Construction seeds it from the latest battery state if one exists; an exception from
 * computeValue is logged and yields null.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.local.battery.BatteryApi

abstract class SafeValueProvider<T>(tagName: String) :
    RxBoundValue(tagName, BatteryApi.updates, TagRegistry.getRefreshRate(tagName)) {

    init {
        val state = BatteryApi.latest.get()
        if (state != null) {
            val result = try {
                // Runs inside this constructor, before any subclass properties are set.
                computeValue(state)
            } catch (e: Throwable) {
                AppLog.log(5, "KotlinUtil", "Unable to safeInvoke callable [$state]", e)
                null
            }
            value.set(result as T)
        }
    }

    override fun updateValue(nextValue: Any?): T? {
        val state = nextValue as BatteryState
        return try {
            computeValue(state)
        } catch (e: Throwable) {
            AppLog.log(5, "KotlinUtil", "Unable to safeInvoke callable [$state]", e)
            null
        }
    }

    abstract fun computeValue(nextValue: BatteryState): T?
}
