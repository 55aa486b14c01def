package unnamed

/** Result states for writing a payload; [TooLarge] carries the sizes involved. */
sealed interface PayloadResult {
    object Idle : PayloadResult

    object Busy : PayloadResult

    /**
     * Holds the message size together with the write payload limit and the negotiated MTU.
     */
    data class TooLarge(
        val messageSize: Int,
        val writePayloadLimit: Int,
        val negotiatedMtu: Int,
    ) : PayloadResult
}
