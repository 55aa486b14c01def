package io.facer.kmm.utils

/**
 * A checked [Exception] that is thrown if an unexpected API error occurs.
 */
class UnexpectedApiErrorException(@JvmField val code: Int, @JvmField val backendMessage: String) :
    Exception("An unexpected error occurred with code $code and message $backendMessage")
