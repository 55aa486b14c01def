/*
 * Defines a check that a function returns one specific built-in type, with ready-made instances
 * for Unit, Boolean and Int. Each subclass supplies a provider that picks its type from the
 * function's built-ins, and isSkipped compares that type with the function's declared return type.
 */
package unnamed

abstract class ReturnTypeCheck(
    type: String,
    val returnTypeProvider: (BuiltInTypes) -> KotlinType)
: FunctionNameProvider
{
    val description: String = "must return $type"

    final override fun getDefaultName() = description

    // True when the types match; for example, a function returning Boolean is skipped by
    // BooleanType.INSTANCE.
    final override fun isSkipped(functionDescriptor: FunctionDescriptor) =
        functionDescriptor.returnType == returnTypeProvider.invoke(BuiltInsLookup.builtInsOf(functionDescriptor))

    class UnitType(type: String, returnTypeProvider: (BuiltInTypes) -> KotlinType) :
        ReturnTypeCheck(type, returnTypeProvider) {
        companion object {
            val INSTANCE = UnitType("Unit") { builtIns ->
                builtIns.unitType
            }
        }
    }
    class BooleanType(type: String, returnTypeProvider: (BuiltInTypes) -> KotlinType) :
        ReturnTypeCheck(type, returnTypeProvider) {
        companion object {
            val INSTANCE = BooleanType("Boolean") { builtIns ->
                builtIns.booleanType
            }
        }
    }

    class IntType(type: String, returnTypeProvider: (BuiltInTypes) -> KotlinType) :
        ReturnTypeCheck(type, returnTypeProvider)
    {
        companion object {
            val INSTANCE = IntType("Int") { builtIns ->
                builtIns.intType
            }
        }
    }
}
