/*
 * On a handshake, the protocol is stored on the requestor. For version-1 protocols, its sync
 * strategy (when non-null) and a newly built connection manager are stored too. The manager comes
 * from a Config that first receives default values and is then passed through StrategyConfigurer,
 * so the ConnectionManager constructor sees any values it changed. Any other protocol type leaves
 * the strategy and connection manager references untouched.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.sync.vee.ble.VEEProtocol
import com.ralvevan.facerrel.lib.api.sync.vee.ble.protocol.v1.VEEProtocolV1
import kotlin.time.Duration.Companion.seconds

class HandshakeResponseReceiver : ResponseReceiver() {

    fun handleHandshake(requestor: SyncRequestor, protocol: VEEProtocol) {
        requestor.protocolCache.set(protocol)
        val strategy = if (protocol is VEEProtocolV1) protocol.syncStrategy else null
        if (strategy != null) {
            requestor.syncStrategyRef.set(strategy)
        }

        //Build a connection manager from the protocol's strategy builder, if it has one.
        val connectionManager = if (protocol is VEEProtocolV1) {
            val builder = protocol.syncStrategyBuilder
            val init = StrategyConfigurer(this, requestor)

            val conf = SyncStrategyBuilder.Config()
            conf.source = CardinalProfile
            conf.step = DefaultSyncStep(0)
            conf.handler = SyncHandler()
            conf.startTime = 120.seconds
            conf.timeout = 30.seconds
            conf.session = Session()
            // This runs after the defaults, so any field it assigns replaces them before
            // ConnectionManager reads conf.
            init.invoke(conf)

            val h = ConnectionManager(
                requestor,
                conf.source,
                conf.step,
                conf.handler,
                conf.startTime,
                conf.timeout,
                conf.session
            )

            h
        } else null

        //Store the connection manager on the requestor.
        if (connectionManager != null) {
            requestor.connectionManager.set(connectionManager)
        }
    }

}
