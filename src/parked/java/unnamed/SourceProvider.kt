package unnamed

/**
 * Supplies a Source on demand through resolveSource.
 */
interface SourceProvider {

    fun resolveSource(): Source
}
