/*
 * Picks behaviour by kind. Kind 0 casts its arguments to uZ and Int and calls p with the low bit
 * and a check that bits 0–1 are not 2. Example: changed 3 passes 1 and true. When p returns false
 * it calls F. Any other kind casts to String and Instant2 and builds a FacerEntry. A wrong
 * argument type throws ClassCastException.
 */
package unnamed

class ActionOrSyncFunction(private val kind: Int) : (Any?, Any?) -> Any {
    override fun invoke(a: Any?, b: Any?): Any = when (kind) {
        0 -> {
            val composer = a as uZ
            val changed = b as Int
            if (!composer.p(changed and 1, changed and 3 != 2)) {
                composer.F()
            }
            Unit
        }

        else -> {
            val watchfaceId = a as String
            val syncedAt = b as Instant2
            FacerEntry(watchfaceId, syncedAt)
        }
    }
}
