package unnamed

/**
 * Interface for a source that provides content.
 */
public interface ContentSource : SettingsEventSource {
    public fun isEnabled(): Boolean
    
    /**
     * The result is nullable, so callers must handle null.
     */
    public fun getContent(): AbstractJavaTypeWrapper?
}
