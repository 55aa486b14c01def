/*
 * Composes content inside a layout, adding pointer and gesture handling only when the state
 * reports that it handles gestures, and skips the body when neither argument has changed.
 */
package unnamed

fun LazyContent(state: TextInputState, content: ComposableBlock, composer: UiComposer?, changed: Int) {
    val group = composer!!.startRestartGroup(1533506138)
    var dirty = if ((changed and 6) == 0) {
        (if (group.changedInstance(state)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (group.changedInstance(content)) 32 else 16
    }
    // The body is skipped only when bit 1 is clear and both parameters read as unchanged: 0x13
    // keeps bits 1, 2 and 16, and 18 is 2|16.
    if (group.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        group.startReplaceGroup(-885604480)
        val a: Modifier2 = if (!state.handlesGestures()) {
            Modifier2
        } else {
            val pointerBlock = PointerBlock(state, null)

            ConfigValueKey(pointerBlock).then(
                GestureModifier(
                    state.gestureState,
                    GestureStartBlock(state, null),
                    GestureEndBlock(state, null),
                    GestureCancelBlock(state, 0),
                )
            )
        }
        // dirty and 0x70 passes on only the content parameter's flags.
        ContentLayout.show(a, content, group, dirty and 0x70)
        group.end(false)
    } else {
        group.skipToGroupEnd()
    }
    val scope = group.endRestartGroup()
    if (scope != null) {
        scope.updateScope = LazyContentRestart(state, content, changed)
    }
}
