/*
 * Writes each boolean it receives into target's flag; does nothing while target is null.
 */
package unnamed

class FlagSetter : (Boolean) -> Unit {
    var target: FlagTarget? = null

    override fun invoke(value: Boolean) {
        target?.flag = value
    }
}
