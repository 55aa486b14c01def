/*
 * When invoked, bundles the held states and gesture callbacks into a new ComponentState, registers
 * it with the EditorObserver and returns an ActivityDisposable that holds the same registry,
 * component state, activity and states. The PopupScope argument is not read. Each call creates and
 * registers a fresh ComponentState, so two calls register two.
 */
package unnamed

import android.app.Activity

class DisposableEffectFactory(
    val registry: EditorObserver,
    val state: MutableState<Any?>,
    val sheetState: MutableState<Any?>,
    val onTap: MutableState3<Any?>,
    val onLongPress: MutableState3<Any?>,
    val onDrag: MutableState3<Any?>,
    val onRelease: MutableState3<Any?>,
    val onScroll: MutableState3<Any?>,
    val onZoom: MutableState3<Any?>,
    val onRotate: MutableState3<Any?>,
    val dismissState: MutableState<Any?>,
    val activity: Activity
) : Function1<PopupScope, Any> {
    override fun invoke(scope: PopupScope): Any {
        val componentState = ComponentState(
            state,
            sheetState,
            onTap,
            onLongPress,
            onDrag,
            onRelease,
            onScroll,
            onZoom,
            onRotate,
            dismissState,
        )
        // Registration happens before the disposable is built, so the returned object always
        // refers to a state that is already registered with the same registry.
        registry.register(componentState)
        return ActivityDisposable(
            registry,
            componentState, activity, sheetState,
            state,
            onTap,
            onLongPress,
            onDrag,
            onRelease,
            onScroll,
            onZoom,
            onRotate,
            dismissState
        )
    }
}
