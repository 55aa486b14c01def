/*
 * Holds a HandshakeResponseReceiver as a private constructor property and declares no other
 * members.
 */
package unnamed

class HandshakeRequester(private val handshakeResponseReceiver: HandshakeResponseReceiver)
