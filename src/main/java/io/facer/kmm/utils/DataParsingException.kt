package io.facer.kmm.utils

/**
 * An [IllegalArgumentException] that is thrown if a parsing failure occurs.
 */
class DataParsingException(code: Int) :
    IllegalArgumentException(
        "A parsing failure has occurred with code: $code, indicating that the backend response is not in the expected format."
    )
