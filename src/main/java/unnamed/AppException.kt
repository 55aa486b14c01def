package unnamed

/**
 * An error that a screen can show: [key] names its string resource, [code] is the server's or the
 * system's error code where there is one.
 */
open class AppException(@JvmField val key: String, @JvmField val code: Int?) : StringResource(key)
