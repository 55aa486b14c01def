package io.facer.kmm.utils

import unnamed.HashUtils

/**
 * An [IllegalStateException] that is thrown if an i/o failure occurs.
 */
class FileFailureException(code: Int) :
    IllegalStateException(
        HashUtils.format(
            code,
            "An i/o exception has occurred with code: ",
            ", indicating that a file operation has failed."
        )
    )
