package io.facer.kmm.utils

import unnamed.HashUtils

/**
 * An [IllegalStateException] that indicates the app is in an unexpected state.
 */
class UnexpectedStateException(code: Int) :
    IllegalStateException(
        HashUtils.format(
            code,
            "An unexpected state exception has occurred with code: ",
            ", indicating that the app is in an unexpected state."
        )
    )
