/*
 * Tests whether a type, once unwrapped, is a SpecialType instance.
 */
package unnamed

object TerminalStatePredicate : (UnwrappedType) -> Boolean {
    override fun invoke(type: UnwrappedType): Boolean {
        return type.unwrap() is SpecialType
    }
}
