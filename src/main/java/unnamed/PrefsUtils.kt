package unnamed

import kotlinx.serialization.Serializable

/**
 * A snapshot of the user app state: at most one value per key. A key without a value reads as
 * the given default.
 */
@Serializable
data class PrefsUtils(val userAppStateValues: Set<UserAppStateValue>) {

    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean =
        (userAppStateValues.firstOrNull { it.key == key } as? UserAppStateValue.BooleanValue)?.value ?: default

    @JvmOverloads
    fun getInt(key: String, default: Int = 0): Int =
        (userAppStateValues.firstOrNull { it.key == key } as? UserAppStateValue.IntValue)?.value ?: default

    fun getString(key: String): String? =
        (userAppStateValues.firstOrNull { it.key == key } as? UserAppStateValue.StringValue)?.value
}
