/*
 * Converts source.value to a config proto, sets it on a new Payload builder, sets that payload on
 * a new WrapperProto builder, and returns the built message.
 */
package unnamed

/** Builds the proto message from the held source value. */
class ProtoSupplier(val source: ProtoSourceHolder) : ArityLambda(0), Function0<WrapperProto> {
  override fun invoke(): WrapperProto {
    val builder = WrapperProto.newBuilder()
    val payloadBuilder = WrapperProto.Payload.newBuilder()
    val config = source.value.`toProto$health_services_client_release`()
    payloadBuilder.s()
    WrapperProto.Payload.setConfig(payloadBuilder.b_4, config)
    builder.s()
    WrapperProto.setPayload(builder.b_4 as WrapperProto, payloadBuilder)
    return builder.q() as WrapperProto
  }
}
