/*
 * Holds a string constant, printed in double quotes and typed as the module's built-in string
 * type.
 */
package unnamed

class StringConstantValue(
    value: String
) : ValueHolder<String>(value) {

    override fun toString(): String {
        return "\"$value\""
    }

    public override fun resolve(module: ModuleContext): TypeModel {
        return module.builtIns.stringType
    }
}
