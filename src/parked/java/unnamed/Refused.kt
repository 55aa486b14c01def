/*
 * Data holder that pairs a refusal with its ParseError reason.
 */
package unnamed

data class Refused(val reason: ParseError)
