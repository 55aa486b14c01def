package unnamed

/**
 * Flags for internal Ktor usage, read from system properties.
 */
internal object KtorInternalFlags {
    /**
     * Read once when the object is first used; only the exact string "true" disables it, and an
     * unset property leaves it false.
     */
    val sfgDisabled: Boolean = System.getProperty("io.ktor.internal.disable.sfg") == "true"
}
