/*
 * Companion init constructs SingleFloatVector instances for 0.0f and 1.0f when the class first
 * loads.
 */
package unnamed

class ZeroOneDpConstants<S> : StateSpec<S>() {
    companion object {
        init {
            SingleFloatVector(0.0f)
            SingleFloatVector(1.0f)
        }
    }
}
