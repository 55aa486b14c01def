/*
 * Base for screen-view analytics requests. Subclasses supply a screen name and class, and
 * optionally an entry point and extra parameters. headers() returns them as an ordered map that is
 * built once per instance, on first use. Because url and headers are final, every subclass reports
 * to the same endpoint.
 */
package unnamed

public abstract class ScreenViewEvent : RequestInfo {
    public abstract fun getScreenName(): String
    public abstract fun getScreenClass(): String
    
    @JvmField
    public val parametersBundle: Lazy<Any?> = lazy { getScreenClass() }

    @JvmField
    public val propertiesLazy: Lazy<Any?> = lazy { getScreenName() }

    @JvmField
    public val headersLazy: Lazy<Any?> = lazy {
        val params = linkedMapOf(
            "screen_name_param" to (propertiesLazy.value as String),
            "screen_class_param" to (parametersBundle.value as String)
        )
        userProperty?.let { params["entry_point"] = it }
        // Extra parameters go in last, so a key equal to screen_name_param, screen_class_param or
        // entry_point overwrites that value.
        extraParameters?.let { params.putAll(it) }
        params
    }
    
    public open val extraParameters: Map<String, String>?
        get() = null

    public open val userProperty: String?
        get() = null
        
    final override fun url(): String = "facer_screen_view"
        
    @Suppress("UNCHECKED_CAST")
    final override fun headers(): Map<String, String> = headersLazy.value as Map<String, String>
}
