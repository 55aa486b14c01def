package unnamed

/** Where the token shop's current purchase stands, from the store's checkout to the server's confirmation. */
enum class ConfirmationStatus {
    IDLE,
    PURCHASING,
    AWAITING_APPROVAL,
    CONFIRMING,
    CONFIRMATION_FAILED,
    COMPLETED
}
