/*
 * A Kotlin function reference bound to a receiver, which reports its owner class, JVM signature
 * and the name simpleType to reflection. Invoking it casts the bound receiver to TypeDeserializer
 * and calls d with the argument and true. A receiver of any other type throws ClassCastException.
 */
package unnamed

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SimpleTypeReference(arity: Int, boundReceiver: Any?) : FunctionReference(arity, boundReceiver), (ZG2) -> Any? {

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(Intrinsics.a::class.java)
    }

    override fun getSignature(): String {
        return "computeValueClassRepresentation\$simpleType(Lorg/jetbrains/kotlin/serialization/deserialization/TypeDeserializer;Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Type;)Lorg/jetbrains/kotlin/types/SimpleType;"
    }

    override val name: String
        get() = "simpleType"

    override fun invoke(p0: ZG2): Any? {
        return (receiver as TypeDeserializer).d(p0, true)
    }
}
