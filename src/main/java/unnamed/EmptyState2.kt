/*
 * Defines an Idle subtype of EmptyState2 with a shared, statically exposed instance.
 */
package unnamed

open class EmptyState2 {

    class Idle : EmptyState2() {
        companion object {
            @JvmField
            val instance: Idle =
                Idle()
        }
    }

}
