package io.facer.kmm.utils

import unnamed.HashUtils

/**
 * An [IllegalArgumentException] that is thrown if a parsing failure occurs.
 */
class DataParsingException(code: Int) :
    IllegalArgumentException(
        HashUtils.format(
            code,
            "A parsing failure has occurred with code: ",
            ", indicating that the backend response is not in the expected format."
        )
    )
