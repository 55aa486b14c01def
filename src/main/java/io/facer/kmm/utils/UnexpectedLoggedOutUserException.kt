/*
 * State exception for a logged-out user, carrying only an optional message.
 */
package io.facer.kmm.utils

class UnexpectedLoggedOutUserException(message: String?) : IllegalStateException(message)
