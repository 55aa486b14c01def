package unnamed

/**
 * Represents a sealed class that defines different states.
 */
sealed class SealedState {

    /**
     * Singleton states with no data; match with `is` or identity.
     */
    object Loading : SealedState()

    object Empty : SealedState()
}
