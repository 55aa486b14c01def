/*
 * Contract for editing a structure of N around a current element. Implementations supply clear,
 * the indexed insert, remove and move operations, and down. The defaults pass current to the
 * function in apply, do nothing in onEndChanges, and call onStop from up when current is a
 * LifecycleCallbacks.
 */
package unnamed

interface GapBuffer<N> {

    /**
     * Current element
     */
    val current: N

    fun apply(value: Any?, function: Function2<N, Any?, Any?>) {
        function.invoke(current, value)
    }

    fun onEndChanges() {}

    fun clear()

    fun insertTopDown(index: Int, instance: N)

    fun insertBottomUp(index: Int, instance: N)

    fun remove(index: Int, count: Int)

    fun move(from: Int, to: Int, count: Int)

    fun down(instance: N)

    /**
     * Notifies the current element if it supports [LifecycleCallbacks].
     */
    fun up() {
        (current as? LifecycleCallbacks)?.onStop()
    }
}
