/*
 * Composable helpers that keep editor and canvas state across recompositions. rememberEditorState
 * remembers an editor created from the canvas state and rebuilds its update action when f, f1 or
 * db change. It records that action as a side effect and then ties a disposal handler to the
 * editor. rememberCanvasState remembers one CanvasState and binds it to the composer.
 */
package unnamed

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

fun rememberEditorState(
    fb: CanvasState,
    f: Float,
    f1: Float,
    db: EditorConfig,
    s: String?,
    o: Composer,
    i: Int,
    i1: Int,
): CanvasState.Editor {
    val f2: Float = f
    val f3: Float = f1
    // Changed-flags of the parameters in the layout used by the remembered lambdas
    val changedFlags: Int = (i and 0x3fe) or 0x8000 or ((i shl 3) and 0x70000)
    // Each rememberedValue call reads the next slot, so these three remember steps must keep this
    // order on every composition.
    var remembered: Any? = o.rememberedValue()
    if (remembered === Composer.Empty) {
        remembered = fb.Editor(f2, f3, db)
        o.updateRememberedValue(remembered)
    }
    val editor: CanvasState.Editor = remembered as CanvasState.Editor
    // The update action is recreated when f, f1 or db changed
    val valueChanged: Boolean =
        ((changedFlags and 0x380) xor 0x180) > 256 && o.changed(f3 as Any) || (changedFlags and 0x180) == 256
    val keysChanged: Boolean = o.changed(f2 as Any) or o.changed(db) or valueChanged
    var updateAction: Any? = o.rememberedValue()
    if (keysChanged || updateAction === Composer.Empty) {
        val action = EditorUpdateAction(f2, editor, f3, db, 1)
        o.updateRememberedValue(action)
        updateAction = action
    }
    val function0: Function0<Unit> = updateAction as Function0<Unit>
    o.recordSideEffect(function0)
    val stateChanged: Boolean = o.changed(fb)
    var target: Any? = o.rememberedValue()
    // Rebuilt when fb changes, so the handler holds the current fb.
    if (stateChanged || target === Composer.Empty) {
        target = PasswordTextHandler(2, fb, editor)
        o.updateRememberedValue(target)
    }
    val info: Function1<Any?, Any?> = target as Function1<Any?, Any?>
    EffectHelper.disposableEffect(editor, info, o)
    return editor
}

fun rememberCanvasState(s: String?, o: Composer, i: Int): CanvasState {
    var remembered: Any? = o.rememberedValue()
    if (remembered === Composer.Empty) {
        remembered = CanvasState()
        o.updateRememberedValue(remembered)
    }
    val canvasState: CanvasState = remembered as CanvasState
    // Bound on every call, not only when the state is first created.
    canvasState.bind(o, 0)
    return canvasState
}
