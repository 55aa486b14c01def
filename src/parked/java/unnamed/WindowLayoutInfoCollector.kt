/*
 * Run inside a producer scope, registers a layout listener for the activity through the tracker's
 * initializer, then suspends until the scope closes and stops that same listener.
 */
package unnamed

import android.app.Activity

class WindowLayoutInfoCollector(
    private val tracker: WindowInfoTrackerImpl,
    private val activity: Activity,
) {
    suspend operator fun invoke(scope: ProducerScope<*>) {
        val layoutStateListener = WindowLayoutListener(scope)
        tracker.componentInitializer.initialize(
            activity,
            CallbackRegistry(),
            layoutStateListener
        )

        scope.awaitClose { tracker.stopListening(layoutStateListener) }
    }
}
