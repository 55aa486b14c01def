/*
 * Implements Callback2 with no members of its own; INSTANCE is shared.
 */
package unnamed

class NoOpCallback3: Callback2 {
    companion object {
        @JvmField
        val INSTANCE = NoOpCallback3()
    }
}
