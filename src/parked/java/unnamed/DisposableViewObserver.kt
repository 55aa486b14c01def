/*
 * On each invoke, registers a pre-draw visibility listener built from the view and lifecycle-owner
 * state on the view's tree observer. It returns a disposable that holds that same view and
 * listener.
 */
package unnamed

import android.view.View

class DisposableViewObserver(
    val view: View,
    val owner: MutableState<LifecycleOwner>
) : Function1<EventEnvelope, Disposable> {

    override fun invoke(scope: EventEnvelope): Disposable {
        val preDrawObserver = PreDrawVisibilityListener(view, owner)
        view.viewTreeObserver.addOnPreDrawListener(preDrawObserver)

        return PreDrawListenerDisposable(view, preDrawObserver)
    }
}
