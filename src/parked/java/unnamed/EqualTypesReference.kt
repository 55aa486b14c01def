/*
 * Wraps the equalTypes method of a bound TypeCompatibilityChecker as a two-argument function. The
 * owner, name and JVM signature let reflection describe the reference, and invoke forwards both
 * types to the receiver.
 */
package unnamed

class EqualTypesReference(arity: Int, boundReceiver: Any?) : FunctionReference(arity, boundReceiver),
    Function2<AbstractKotlinType, AbstractKotlinType, Boolean> {
    override fun getOwner(): DeclarationContainer {
        return Reflection.factory.getOrCreateKotlinClass(TypeCompatibilityChecker::class.java)
    }

    override fun getName(): String {
        return "equalTypes"
    }

    override fun getSignature(): String {
        return "equalTypes(Lorg/jetbrains/kotlin/types/KotlinType;Lorg/jetbrains/kotlin/types/KotlinType;)Z"
    }

    override fun invoke(p1: AbstractKotlinType, p2: AbstractKotlinType): Boolean {
        return (this.receiver as TypeCompatibilityChecker).equalTypes(p1, p2)
    }
}
