package unnamed

import android.net.Uri

/**
 * Content of the animated visibility block.
 *
 * @param visibilityState The [VisibilityState] passed on to the dialog content.
 * @param uri The [Uri] passed on to the copy action.
 * @param handler The [AddLooksViewModel] passed on to the copy action.
 * @param callbacks The [AddLooksContract.Callbacks] passed on to the copy action.
 * @param onDismiss The block passed on to the copy action.
 * @param enterTransition The [MutableState2] whose current value is passed to the dialog content.
 * @param exitTransition The [IntValueProperty] updated from the size callback.
 */
class AnimatedVisibilityContent(
    val visibilityState: VisibilityState,
    val uri: Uri,
    val handler: AddLooksViewModel,
    val callbacks: AddLooksContract.Callbacks,
    val onDismiss: () -> Unit,
    val enterTransition: MutableState2,
    val exitTransition: IntValueProperty,
) : Function3<VisibilityScope, ComposeContext, Int, Unit> {
    override fun invoke(
        scope: VisibilityScope,
        composer: ComposeContext,
        flags: Int,
    ) {
        // The current value is read on every invocation and passed straight to the dialog content.
        val animationState = enterTransition.currentValue()
        val fullWidth = SizeModifiers.fillWidth(Modifier2.Companion, 1.0f)
        composer.startGroup(1904445203)
        var sizeCallback = composer.rememberedValue()
        val empty = ComposeContext.Empty
        // The callback captures only exitTransition, which never changes, so it is created once
        // and then reused.
        if (sizeCallback === empty) {
            sizeCallback = IndexedStateLambda(exitTransition, 1)
            composer.updateRememberedValue(sizeCallback)
        }
        val onSizeChanged = sizeCallback as Function1<*, *>
        composer.endGroup()
        // The size callback is attached to the full-width modifier, so it reports the full-width
        // size.
        val a_2 = ModifierExtensions.onSizeChanged(fullWidth, onSizeChanged)
        composer.startGroup(1904449833)
        val uri = this.uri
        val handler = this.handler
        val callbacks = this.callbacks
        val onDismiss = this.onDismiss
        // The action is rebuilt when any captured value changes. uri, handler and callbacks are
        // compared by instance, while onDismiss is compared with changed.
        val changed = composer.changedInstance(uri) or
            composer.changedInstance(handler) or
            composer.changedInstance(callbacks) or
            composer.changed(onDismiss)
        var action = composer.rememberedValue()
        if (changed || action === empty) {
            action = CopyWatchfaceAction(uri, handler, callbacks, onDismiss)
            composer.updateRememberedValue(action)
        }
        val a_3 = action as Function0<*>
        composer.endGroup()
        CopyDialogContent.render(visibilityState, animationState, a_2, a_3, composer, 392)
    }
}
