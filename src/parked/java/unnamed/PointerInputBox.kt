/*
 * Composes clickable text inside a restart group. It remembers a no-op layout callback, a mutable
 * state for the latest layout result, a TapToOffsetHandler holding that state and onClick, and a
 * TextLayoutCallback sharing the same state. It then renders basicText with a pointer-input
 * modifier keyed on onClick. When the group is skipped, nothing is composed, and in both paths a
 * restart block is registered to re-invoke with captured arguments.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

object PointerInputBox {
    @JvmStatic
    @ComposableFunction
    @Suppress("UNCHECKED_CAST")
    fun invoke(
        text: AnnotatedText,
        modifier: Modifier2,
        style: TextStyleSpec,
        softWrap: Boolean,
        overflow: Int,
        maxLines: Int,
        onTextLayout: Function1<Any?, Any?>?,
        onClick: Function1<Any?, Any?>,
        composer: Composer,
        changed: Int
    ) {
        var softWrapArg = softWrap
        var overflowArg = overflow
        var maxLinesArg = maxLines
        val restartComposer = composer.startRestartGroup(-246609449)
        // Each argument adds a bit pair to changed, choosing the higher value when the composer
        // saw it change: text adds 4 instead of 2, modifier 32 instead of 16, style 256 instead of
        // 128, onClick 8388608 instead of 4194304.
        val dirty = changed or
            (if (restartComposer.changed(text)) 4 else 2) or
            (if (restartComposer.changed(modifier)) 32 else 16) or
            (if (restartComposer.changed(style)) 256 else 128) or
            0x1b6c00 or
            (if (restartComposer.changedInstance(onClick)) 8388608 else 4194304)
        val layoutCallback: Function1<Any?, Any?>?
        if (restartComposer.shouldExecute(dirty and 1, (0x492493 and dirty) != 4793490)) {
            // Each slot is read with rememberedValue and filled only while it still holds Empty,
            // so values persist across recompositions; the four reads must keep this order, since
            // each call returns the next slot.
            val empty = Composer.Companion.Empty
            // Remembered slots: default layout callback, last layout result, tap handler, layout listener
            var emptyCallback = restartComposer.rememberedValue()
            if (emptyCallback === empty) {
                emptyCallback = NoOpLambda(1)
                restartComposer.updateRememberedValue(emptyCallback)
            }
            layoutCallback = emptyCallback as Function1<Any?, Any?>
            var stateValue = restartComposer.rememberedValue()
            if (stateValue === empty) {
                stateValue = SnapshotStates.mutableState(null)
                restartComposer.updateRememberedValue(stateValue)
            }
            val layoutResult = stateValue as MutableValueState
            val emptyModifier = Modifier2.Empty
            // When onClick's bits in dirty equal its changed value, the handler is rebuilt even
            // though one is remembered, so it holds the current onClick.
            val onClickChanged = (0x1c00000 and dirty) == 8388608
            var handler = restartComposer.rememberedValue()
            if (onClickChanged || handler === empty) {
                handler = TapToOffsetHandler(layoutResult, onClick)
                restartComposer.updateRememberedValue(handler)
            }
            val pointerModifier = modifier.then(
                PointerInputModifiers.pointerInputWithKey(
                    emptyModifier,
                    onClick,
                    handler as PointerInputEventHandler
                )
            )
            var layoutListener = restartComposer.rememberedValue()
            if (layoutListener === empty) {
                // The listener shares layoutResult with the tap handler and is created once,
                // wrapping the remembered no-op callback.
                layoutListener = TextLayoutCallback(0, layoutResult, layoutCallback)
                restartComposer.updateRememberedValue(layoutListener)
            }
            // softWrap, overflow and maxLines are not forwarded; fixed 1, true, Int.MAX_VALUE and
            // 0 are passed, along with a masked subset of dirty.
            BasicTextComposables.basicText(
                text,
                pointerModifier,
                style,
                layoutListener as Function1<Any?, Any?>,
                1,
                true,
                Int.MAX_VALUE,
                0,
                null,
                restartComposer,
                dirty and 0xe38e or 0x1b0000,
                0,
                1920
            )
            // After a full run the restart block receives these fixed values, so a restart passes
            // overflow 1, softWrap true and maxLines Int.MAX_VALUE.
            overflowArg = 1
            softWrapArg = true
            maxLinesArg = Int.MAX_VALUE
        } else {
            restartComposer.skipToGroupEnd()
            // On skip, the restart block keeps the caller's onTextLayout rather than the
            // remembered no-op.
            layoutCallback = onTextLayout
        }
        val scope = restartComposer.endRestartGroup()
        // Only when endRestartGroup returns a scope is a block attached; it re-invokes with the
        // original changed bits.
        if (scope != null) {
            scope.block = PointerInputBoxRestart(
                text,
                modifier,
                style,
                softWrapArg,
                overflowArg,
                maxLinesArg,
                layoutCallback,
                onClick,
                changed
            )
        }
    }
}
