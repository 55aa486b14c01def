/*
 * Predicate that is true only when type.U0().d() is a Qc3 or td3.
 */
package unnamed

object CreationItemFilter : (cg3) -> Boolean {
    override fun invoke(type: cg3): Boolean {
        val itemType = type.U0().d()
        return itemType is Qc3 || itemType is td3
    }
}
