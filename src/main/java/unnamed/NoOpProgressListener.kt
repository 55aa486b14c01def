package unnamed

/**
 * No-op implementation of [IndexListener].
 */
class NoOpProgressListener : IndexListener {
    /**
     * Deliberately empty, so index changes are ignored and nothing is reported.
     */
    override fun onIndexChanged(index: Int) {
    }
}
