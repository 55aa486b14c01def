/*
 * Signals rejected input as an IllegalArgumentException with an optional message.
 */
package unnamed

class InvalidInputException(message: String?) : IllegalArgumentException(message)
