package io.facer.kmm.utils

/**
 * An [IllegalStateException] that indicates the app is in an unexpected state.
 */
class UnexpectedStateException(code: Int) :
    IllegalStateException(
        "An unexpected state exception has occurred with code: $code, indicating that the app is in an unexpected state."
    )
