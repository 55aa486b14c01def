/*
 * Declares suspending account, profile, settings and watchface-upload operations, a failure
 * notifier and a count observer, and three BillingError.ErrorWithCause subclasses for the
 * not-logged-in, connection and server failures.
 */
package unnamed

interface CloudSyncService {

    suspend fun updateAccount(email: String, name: String, profileImage: String?): Boolean

    suspend fun fetchProfile(id: String): Any?

    suspend fun saveSettings(key: String, value: String): Boolean

    suspend fun uploadWatchface(watchfaceId: String, slot: Int, total: Int): String?

    fun notifyFailure(code: Int, message: String)

    fun observeCount(watchfaceId: String): aK0<Int>

    /**
     * Exception to be thrown if an operation requiring authentication was called when the user
     * is not logged in.
     */
    class NotLoggedInException(message: String?, cause: Throwable?) : BillingError.ErrorWithCause(message, cause) {

        companion object {
            /**
             * One shared instance with a fixed message and no cause, so callers can throw the same
             * object each time.
             */
            val NOT_LOGGED_IN = NotLoggedInException("User is not logged in", null)
        }

    }

    /**
     * Only the cause is passed to the ErrorWithCause constructor, and no message is given.
     */
    class ConnectionErrorException (cause: Throwable?) : BillingError.ErrorWithCause(cause)

    class ServerErrorException (cause: Throwable?) : BillingError.ErrorWithCause(cause)

}
