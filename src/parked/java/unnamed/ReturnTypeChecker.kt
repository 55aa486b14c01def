/*
 * Function rules that pass when a signature's return type equals an expected IrType, which each
 * rule builds from a ClassifierHelper for that signature. Each nested subclass exposes one shared
 * instance, for Unit, Boolean and Int, and the rule text is "must return" followed by the type
 * name.
 */
package unnamed

abstract class ReturnTypeChecker(
    expectedType: String,
    private val expectedTypeLambda: (ClassifierHelper) -> IrType,
) : FunctionNameRule {
    private val message: String = "must return $expectedType"

    override fun name(): String {
        return message
    }

    override fun message(functionDescriptor: FunctionSignature): String? {
        return FunctionNameRuleDefaults.nameIfMismatch(this, functionDescriptor)
    }

    override fun matches(functionDescriptor: FunctionSignature): Boolean {
        // The expected type is rebuilt on every call from the signature's own classifier helper,
        // then compared with equals.
        return functionDescriptor.returnType == expectedTypeLambda(Constants.classifierHelperOf(functionDescriptor))
    }

    class UnitChecker(expectedType: String, expectedTypeLambda: (ClassifierHelper) -> IrType) :
        ReturnTypeChecker(expectedType, expectedTypeLambda) {
        companion object { @JvmField val UNIT = UnitChecker(expectedType = "Unit", UnitTypeGetter.INSTANCE) }
    }

    class BooleanChecker(expectedType: String, expectedTypeLambda: (ClassifierHelper) -> IrType) :
        ReturnTypeChecker(expectedType, expectedTypeLambda) {
        companion object { @JvmField val BOOLEAN = BooleanChecker(expectedType = "Boolean", BooleanTypeFactory.BOOLEAN_TYPE) }
    }

    class IntChecker(expectedType: String, expectedTypeLambda: (ClassifierHelper) -> IrType) :
        ReturnTypeChecker(expectedType, expectedTypeLambda) {
        companion object { @JvmField val INT = IntChecker(expectedType = "Int", IntTypeFactory.INT_TYPE) }
    }
}
