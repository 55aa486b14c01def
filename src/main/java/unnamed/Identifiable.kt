package unnamed

/**
 * An object that exposes a string identifier.
 */
public interface Identifiable {
    /**
     * Non-null by type; nothing here requires it to be unique.
     */
    public val id: String

}
