/*
 * Enumerates four connection states, each with a fixed integer value.
 */
package unnamed

enum class ConnectionState2(internal val value: Int) {
    STATE_DISCONNECTED(0),

    STATE_CONNECTING(1),

    STATE_CONNECTED(2),

    STATE_DISCONNECTING(3);

    companion object {}
}
