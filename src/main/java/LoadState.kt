/**
 * [LoadState] is the state of a load operation.
 */
sealed class LoadState {

    /**
     * Loading has finished.
     */
    data object Done : LoadState()

    /**
     * Loading has failed.
     */
    data object Error : LoadState()

    /**
     * Loading is in progress.
     */
    data object Loading : LoadState()
}
