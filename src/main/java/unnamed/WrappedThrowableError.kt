/*
 * An Error subclass that carries both a message and an underlying cause.
 */
package unnamed

class WrappedThrowableError(message: String?, cause: Throwable?) : Error(message, cause)
