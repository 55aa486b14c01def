package io.facer.kmm.utils

/**
 * An [IllegalStateException] that is thrown if an i/o failure occurs.
 */
class FileFailureException(code: Int) :
    IllegalStateException(
        "An i/o exception has occurred with code: $code, indicating that a file operation has failed."
    )
