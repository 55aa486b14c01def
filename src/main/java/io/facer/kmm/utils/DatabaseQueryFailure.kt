package io.facer.kmm.utils

/**
 * An [IllegalStateException] that is thrown if a local database query has failed.
 */
class DatabaseQueryFailure(code: Int) :
    IllegalStateException(
        "A database query failure has occurred with code: $code, indicating that a local database query has failed."
    )
