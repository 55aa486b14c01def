package unnamed

/**
 * Data class to hold Firebase Session data with proper toString override
 */
data class SessionData(val sessionId: String?) {
    /**
     * Prints the label "FirebaseSessionsData" instead of the data class's generated name.
     */
    override fun toString(): String {
        return "FirebaseSessionsData(sessionId=$sessionId)"
    }
}
