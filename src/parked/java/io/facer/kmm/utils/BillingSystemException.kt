package io.facer.kmm.utils

import unnamed.HashUtils

/**
 * An [IllegalStateException] that is thrown if a failure occurs with a billing system.
 */
class BillingSystemException(code: Int) :
    IllegalStateException(
        HashUtils.format(
            code,
            "A billing system exception has occurred with code: ",
            ", indicating that the billing system has failed."
        )
    )
