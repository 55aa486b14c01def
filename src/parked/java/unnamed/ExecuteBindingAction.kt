/*
 * On invoke, passes index 0 and owner.value to p1.v.
 */
package unnamed

class ExecuteBindingAction(val owner: BindingOwner) : Function1<yi3, Unit> {
    override fun invoke(p1: yi3) {
        p1.v(0, owner.value)
    }
}
