/*
 * Declares five named JSON element kinds on a class descriptor. Each is wrapped in a
 * DeferredDescriptor built around its own supplier object.
 */
package unnamed

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

public class JsonElementDescriptorBuilder : Function1<ClassSerialDescriptorBuilder, Unit> {
    override fun invoke(p: ClassSerialDescriptorBuilder) {
        // Call order fixes element indices 0 to 4 (JsonPrimitive through JsonArray), so reordering
        // these calls changes those indices.
        val i1 = JsonPrimitiveDescriptorSupplier()
        p.element("JsonPrimitive", DeferredDescriptor(i1))
        val i2 = JsonNullDescriptorSupplier()
        p.element("JsonNull", DeferredDescriptor(i2))
        val i3 = JsonLiteralDescriptorSupplier()
        p.element("JsonLiteral", DeferredDescriptor(i3))
        val i4 = SingleActivationAction(1)
        p.element("JsonObject", DeferredDescriptor(i4))
        val i5 = DoubleActivationAction(1)
        p.element("JsonArray", DeferredDescriptor(i5))
    }
}
