package flags

/**
 * Reads a flag from a snapshot of the user's app state; a flag that was never set reads false.
 */
object FlagReader {
    fun read(snapshot: Map<String, *>, key: String): Boolean = snapshot[key] as? Boolean ?: false
}
