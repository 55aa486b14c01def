/*
 * Acts as a Kotlin function reference to getValueClassPropertyType bound to a receiver. owner,
 * name and signature describe it for reflection, and invoke casts the bound receiver to
 * DeserializedClassModel and calls that method.
 */
package unnamed

class ValueClassPropertyTypeReference(i: Int, o: Any?) : FunctionReference(i, o), Function1<Name, Any?> {
    override val owner: KDeclarationContainer
        get() = Reflection.factory.getOrCreateKotlinClass(DeserializedClassModel::class.java)

    override val signature: String
        get() = "getValueClassPropertyType(Lorg/jetbrains/kotlin/name/Name;)Lorg/jetbrains/kotlin/types/SimpleType;"

    override val name: String
        get() = "getValueClassPropertyType"

    override fun invoke(p1: Name): Any? {
        return (boundReceiver as DeserializedClassModel).getValueClassPropertyType(p1)
    }
}
