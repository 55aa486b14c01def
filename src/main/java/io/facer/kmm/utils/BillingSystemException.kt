package io.facer.kmm.utils

/**
 * An [IllegalStateException] that is thrown if a failure occurs with a billing system.
 */
class BillingSystemException(code: Int) :
    IllegalStateException(
        "A billing system exception has occurred with code: $code, indicating that the billing system has failed."
    )
