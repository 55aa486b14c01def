package io.facer.kmm.utils

import unnamed.HashUtils

/**
 * An [IllegalStateException] that is thrown if a local database query has failed.
 */
class DatabaseQueryFailure(code: Int) :
    IllegalStateException(
        HashUtils.format(
            code,
            "A database query failure has occurred with code: ",
            ", indicating that a local database query has failed."
        )
    )
