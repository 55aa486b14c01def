/*
 * Returns its argument unchanged after casting it to OverridableMember, and throws
 * ClassCastException for any other type.
 */
package unnamed

object IdentityOverridableSelector : (Any) -> Any {
    override fun invoke(it: Any): Any = (it as OverridableMember)
}
