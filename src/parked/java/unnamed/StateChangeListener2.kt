/*
 * Function object that hands each DoubleValue it receives to owner.observeState, together with its
 * pending and error references, its counter and the game-orientation X getter.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class StateChangeListener2(
    private val owner: SensorDataBinder,
    private val pendingRef: AtomicReference<*>,
    private val errorRef: AtomicReference<Throwable>,
    private val counter: AtomicLong
) : (DoubleValue) -> Unit {
    override fun invoke(state: DoubleValue) {
        owner.observeState(
            state,
            pendingRef,
            errorRef,
            counter,
            GameOrientationXGetter.GAME_ORIENTATION_X_GETTER
        )
    }
}
