/*
 * Converts the capabilities into a PassiveCapabilitiesProto, mapping both data type lists through
 * toProto; each invoke builds a new message.
 */
package unnamed

class ProtoListFactory(val source: PassiveMonitoringCapabilities) : LambdaWithArity(0), () -> Any {

    override fun invoke() = with(source) {
        PassiveCapabilitiesProto.newBuilder().apply {
            addAllSupportedDataTypesPassiveMonitoring(supportedDataTypesPassiveMonitoring.map { it.toProto() })
            addAllSupportedDataTypesEvents(supportedDataTypesEvents.map { it.toProto() })
        }.build()
    }
}
