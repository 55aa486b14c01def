/*
 * Pairs a token that may be null with a SessionStatus.
 */
package unnamed

class TokenStatus(val token: String?, val status: SessionStatus)
