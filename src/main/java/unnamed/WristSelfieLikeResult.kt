package unnamed

/**
 * Sealed class storing the result of a like action associated to a WristSelfie.
 */
sealed class WristSelfieLikeResult {

    /**
     * Result model for a like operation that succeeded on the selfie with [selfieId].
     */
    data class WristSelfieLikeSucceeded(val selfieId: String) : WristSelfieLikeResult()
}
