package unnamed

object ConfirmationFailureCheck {
    // Retries confirmation of the pending proof when the last attempt failed and no purchase is running.
    fun retryIfFailed(controller: TokenPurchaseController) {
        // Nothing to retry without a pending proof; the same proof is resubmitted.
        val proof = controller.pendingProof ?: return
        if (!controller.purchaseInFlight &&
            controller.status.state.value == ConfirmationStatus.CONFIRMATION_FAILED
        ) {
            controller.confirmPurchase(proof)
        }
    }
}
