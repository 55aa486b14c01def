package io.facer.kmm.utils

/**
 * A checked [Exception] that is thrown if the backend returns an invalid status code.
 */
class InvalidHttpStatusCodeException(statusCode: Int, responseBody: String? = null) :
    Exception("HTTP $statusCode: ${responseBody ?: "Unexpected response"}")
