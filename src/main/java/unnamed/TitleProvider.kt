package unnamed

/**
 * Callers must handle a null title.
 */
interface TitleProvider {
    /** Returns the title of this model for display purposes, or null if none is available. */
    fun getTitle(): String?
}
