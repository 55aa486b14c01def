/*
 * Converts the held PassiveUpdateData into a PassiveUpdateProto: each data point and each activity
 * update is mapped to its proto form, and the two lists are added to a new builder's message in
 * that order.
 */
package unnamed

class BatteryStateProtoBuilder(val state: PassiveUpdateData) : () -> PassiveUpdateProto {
    override fun invoke(): PassiveUpdateProto =
        PassiveUpdateProto.newBuilder().apply {
            val dataPointProtos = this@BatteryStateProtoBuilder.state.dataPoints.map { it.proto }
            // Copy the builder's message before mutating it directly
            this.s()
            PassiveUpdateProto.addAllDataPoints(this.b as PassiveUpdateProto, dataPointProtos)
            val activityUpdateProtos = this@BatteryStateProtoBuilder.state.activityUpdates.map { it.proto }
            this.s()
            PassiveUpdateProto.addAllActivityUpdates(this.b as PassiveUpdateProto, activityUpdateProtos)
        }.q() as PassiveUpdateProto

}
