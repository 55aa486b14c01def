/*
 * Renders the prompt text field as a composable body. It reads the current field value from host
 * and builds one remembered callback for each interaction. It then chains those callbacks into a
 * single modifier, from the position and key handlers, through size, clip and padding, to focus,
 * semantics and the test tag, and passes that modifier to PromptTextField. Each remembered
 * callback sits in a replace group with a fixed key, and every start needs its matching end so
 * that later remembered slots stay aligned.
 */
package unnamed

/**
 * Holds the inputs of one composition. The set of fields a remembered callback captures is the
 * same set compared with changed() to decide when that callback is rebuilt.
 */
class CreationPromptContent(
    val host: TextEditorSession,
    val jobId: Long,
    val onPromptChange: StateHolder,
    val onRetry: StateHolder,
    val promptText: String,
    val state: StateHolder,
    val enabled: Boolean,
    val onSubmit: ((String) -> Unit) -> Unit,
    val onCancel: () -> Unit,
    val onFocusChange: (Boolean) -> Unit,
    val modifier: KeyboardController,
    val tag: String,
    val onPhaseSelected: (String) -> DraftPreview,
    val colors: FieldColors,
    val showDivider: Boolean
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        // The body is left as it was only when the low two bits of changed are exactly 2 and the
        // composer reports skipping. For example, changed = 6 gives 6 and 3 = 2. Any other value
        // runs the body again.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fieldValue = host.getFieldValue()
            val textStyle = TextStyle(jobId, TextUnits.sp(17), null, 0L, null, 0, 0L, 16777212)
            val cursorBrush = SolidColor(jobId)
            // Each remembered callback is recreated only when one of its captured values changed.
            composer.startReplaceGroup(-1432796934)
            val promptChanged = composer.changed(onPromptChange)
            var companion = composer.rememberedValue()
            val empty = Composer.Empty
            // Composer.Empty marks a slot that was never written, so on first composition the
            // callback is built even though no input reports a change.
            if (promptChanged || companion === empty) {
                companion = StateCallback(0, onPromptChange)
                composer.updateRememberedValue(companion)
            }
            val positionCallback = companion as (Any?) -> Unit
            composer.endReplaceGroup()
            val positioned = CallbackModifier(positionCallback)
            composer.startReplaceGroup(-1432790753)
            // The checks are joined with or rather than ||, so every changed() call runs even
            // after an earlier one returns true.
            val actionChanged = composer.changed(onRetry) or composer.changed(onPromptChange) or
                    composer.changed(promptText) or composer.changed(state)
            var companion2 = composer.rememberedValue()
            if (actionChanged || companion2 === empty) {
                val action = ActionLambda(promptText, onRetry, onPromptChange, state, 0)
                composer.updateRememberedValue(action)
                companion2 = action
            }
            val actionCallback = companion2 as (Any?) -> Unit
            composer.endReplaceGroup()
            // The position callback's modifier is the base. The action callback is chained after
            // it, and the submit callback then wraps that chain through onPreviewKey.
            val keyEvent = positioned.then(KeyEventModifier(actionCallback))
            composer.startReplaceGroup(-1432778649)
            val submitChanged = composer.changed(enabled) or composer.changed(onSubmit) or composer.changed(onCancel)
            var submit = composer.rememberedValue()
            if (submitChanged || submit === empty) {
                submit = SubmitLambda(enabled, onSubmit, onCancel)
                composer.updateRememberedValue(submit)
            }
            val submitCallback = submit as (Any?) -> Unit
            composer.endReplaceGroup()
            // The field fills the full width (fraction 1.0) and is at least 96 tall.
            val fillMaxSize = SizeModifiers.minHeight(
                SizeModifiers.fillMaxWidth(KeyModifiers.onPreviewKey(keyEvent, submitCallback), 1.0f), 96
            )
            val f = 16f
            // The same 16f is both the corner radius of the clip and the second padding value,
            // with 13 as the first.
            val consume = PaddingModifiers.padding(ClipModifiers.clip(fillMaxSize, Shapes.rounded(f)), 13, f)
            composer.startReplaceGroup(-1432748579)
            val focusChanged = composer.changed(onFocusChange)
            var focus = composer.rememberedValue()
            if (focusChanged || focus === empty) {
                focus = MultiCaseLambda(onFocusChange, 1)
                composer.updateRememberedValue(focus)
            }
            val focusCallback = focus as (Any?) -> Unit
            composer.endReplaceGroup()
            val textField = FocusRequesterModifiers.focusRequester(
                FocusModifiers.onFocusChanged(consume, focusCallback), modifier
            )
            composer.startReplaceGroup(-1432743949)
            val semanticsChanged = composer.changed(tag) or composer.changed(onSubmit) or
                    composer.changed(enabled) or composer.changed(onCancel)
            var semantics = composer.rememberedValue()
            if (semanticsChanged || semantics === empty) {
                semantics = SemanticsDescriptionSetter(tag, onSubmit, enabled, onCancel)
                composer.updateRememberedValue(semantics)
            }
            val semanticsCallback = semantics as (Any?) -> Unit
            composer.endReplaceGroup()
            val tagged = TagModifiers.testTag(
                SemanticsModifiers.semantics(textField, false, semanticsCallback), "ai_creation_prompt"
            )
            composer.startReplaceGroup(-1432808050)
            // host is compared by instance with changedInstance, while the other two inputs use
            // changed.
            val valueChanged = composer.changed(enabled) or composer.changedInstance(host) or
                    composer.changed(onPhaseSelected)
            var valueChange = composer.rememberedValue()
            if (valueChanged || valueChange === empty) {
                valueChange = ValueChangeLambda(enabled, host, onPhaseSelected)
                composer.updateRememberedValue(valueChange)
            }
            val onValueChange = valueChange as (Any?) -> Unit
            composer.endReplaceGroup()
            // The decoration lambda is remembered under a fixed key and receives host and
            // showDivider.
            val composableLambda = ComposableLambdas.rememberLambda(994235946, PromptDecoration(host, showDivider), composer)
            // Only the value, the value-change callback, the modifier, the enabled flag, the
            // style, the colors, the cursor brush and the decoration are supplied; every other
            // slot gets null or 0.
            TextFields.PromptTextField(
                fieldValue, onValueChange, tagged, enabled, textStyle, null, null, 0, 0, colors, null,
                cursorBrush, composableLambda, composer, 0
            )
        }
    }
}
