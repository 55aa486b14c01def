/*
 * Named check on sg1 values whose message gives name() when matches fails, else null.
 */
package unnamed

public interface FunctionNameRule {
    public fun name(): String

    public fun matches(functionDescriptor: sg1): Boolean

    public fun message(functionDescriptor: sg1): String? {
        return if (!matches(functionDescriptor)) name() else null
    }
}
