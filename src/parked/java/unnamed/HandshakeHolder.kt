/*
 * Keeps a handshake response receiver available as a read-only property.
 */
package unnamed

class HandshakeHolder(val handshakeResponseReceiver: HandshakeResponseReceiver) {


}
