/*
 * Loads a property's constant on demand. invoke resolves the reader for the owner, failing if none
 * exists, then asks the constant loader for the value by reader, registry and return type.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class PropertyValueLambda(
   val slotToReaderMap: PropertyReader,
   val registry: PropertyRecord,
   val property: PropertyModel
) : Lambda<Any?>(0), Function0<Any?> {
   override fun invoke(): Any? {
    val slotReader = slotToReaderMap.resolve(
      slotToReaderMap.value.owner
    )!!
    val codec = slotToReaderMap.value.components.constantLoader
      .loadConstant(
        slotReader,
        registry,
        property.returnType
      )
    return codec
   }
}
