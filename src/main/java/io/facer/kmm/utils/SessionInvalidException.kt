package io.facer.kmm.utils

/**
 * A checked [Exception] that is thrown if the user's session is invalid or expired.
 */
class SessionInvalidException private constructor() : Exception("Session is invalid or expired") {
    /**
     * A single shared instance; its stack trace records where it was first created, not each throw
     * site.
     */
    companion object {
        @JvmField
        val instance: SessionInvalidException = SessionInvalidException()
    }
}
