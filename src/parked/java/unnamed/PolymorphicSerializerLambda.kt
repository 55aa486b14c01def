/*
 * Serves as one of two lambda bodies, chosen by variant. Variant 0 fills a descriptor builder with
 * a string "type" element and a contextual "value" element, then copies the captured serializer's
 * annotations onto it. Any other variant stores the Int argument into the captured holder.
 */
package unnamed

class PolymorphicSerializerLambda(val captured: Any?, val variant: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (variant) {
      0 -> {
        val builder = p1 as DescriptorBuilder
        BuiltinSerializers.serializer(StringCompanion.INSTANCE)
        DescriptorBuilder.element(builder, "type", StringTypeSerializer.descriptor)
        val serializer = captured as PolymorphicTypeSerializer
        DescriptorBuilder.element(
          builder,
          "value",
          SerialDescriptors.buildSerialDescriptor(
            "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
            SerialKinds.INSTANCE.contextual,
            arrayOf<TypeDescriptor>()
          )
        )
        builder.annotations = serializer.annotations
        return Unit
      }
      else -> {
        val value = p1 as Int
        (captured as MutableValueHolder).value = value
        return Unit
      }
    }
  }
}
