package io.facer.kmm.utils

import unnamed.MessageBuilder

/**
 * A checked [Exception] that is thrown if the backend returns an invalid status code.
 */
class InvalidHttpStatusCodeException(statusCode: Int, responseBody: String?) :
    Exception(
        MessageBuilder.build(
            statusCode,
            "HTTP ",
            ": ",
            responseBody ?: "Unexpected response"
        )
    )
