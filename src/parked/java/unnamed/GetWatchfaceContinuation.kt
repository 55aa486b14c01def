package unnamed

// Suspend block that loads a watchface through the repository's delegate.
class GetWatchfaceContinuation(
    private val repository: ReportingAiCreationRepository,
    private val watchfaceId: String
) {
    /**
     * Returns whatever the delegate gives for this id, unchanged.
     */
    suspend operator fun invoke(): Any? {
        return repository.delegate.getWatchface(watchfaceId)
    }
}
