/*
 * Exposes a static 0 and builds a discarded DefaultsEntry(0) when the companion is initialized.
 */
package unnamed

public class DefaultsHolder2 {
    public companion object {
        @JvmField
        public val value: Int = 0

        init {
            DefaultsEntry(0)
        }
    }
}
