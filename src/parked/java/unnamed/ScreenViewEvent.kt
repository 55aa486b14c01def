package unnamed

public abstract class ScreenViewEvent : RequestInfo {
    public abstract fun getScreenName(): String
    public abstract fun getScreenClass(): String
    
    /**
     * Each lazy value is built on first access and then reused for this event.
     */
    @JvmField
    public val parametersBundle: Lazy<Any?> = lazy(EventParamsProvider(this, 15))

    @JvmField
    public val propertiesLazy: Lazy<Any?> = lazy(EventPropsProvider(this, 16))

    @JvmField
    public val headersLazy: Lazy<Any?> = lazy(EventHeadersProvider(this, 10))
    
    /**
     * Null means the event adds no extra parameters.
     */
    public open val extraParameters: Map<String, String>?
        get() = null

    public open val userProperty: String?
        get() = null
        
    /**
     * Final, so every screen view event reports the same url.
     */
    final override val url: String
        get() = "facer_screen_view"
        
    /**
     * The provider must yield a Map<String, String>, or reading headers fails at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    final override val headers: Map<String, String>
        get() = headersLazy.value as Map<String, String>
}
