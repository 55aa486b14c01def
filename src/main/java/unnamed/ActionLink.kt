package unnamed

/**
 * Represents an action link with an action id and a url.
 */
interface ActionLink {
    /**
     * Either field may be null, so callers must handle a missing value.
     */
    val actionId: String?
    val url: String?
}
