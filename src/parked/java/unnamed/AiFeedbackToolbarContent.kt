/*
 * Toolbar slot content that shows the AI creation feedback button, tagged "ai_creation_feedback".
 * Its click action is remembered and rebuilt from the feedback callback and the view model.
 */
package unnamed

import kotlin.jvm.functions.Function0

class AiFeedbackToolbarContent(
    val feedbackCallback: SelectionListener,
    val viewModel: MessageListener,
) : (mw2, o30, Int) -> Unit {
    override fun invoke(
        toolbarScope: mw2,
        composer: o30,
        changed: Int,
    ) {
        // Only bit 16 set within 0x11 means nothing relevant changed, and then the body is skipped
        // if i() allows it.
        if ((changed and 0x11) == 16 && composer.i()) {
            composer.F()
        } else {
            composer.M(-2105571126)
            val callback = feedbackCallback
            val callbackChanged = composer.z(callback)
            val model = viewModel
            val invalid = callbackChanged or composer.z(model)
            var onClick = composer.x()
            // Rebuild the click action when its inputs change or nothing is remembered yet
            if (invalid || onClick === o30.a.a) {
                onClick = ToolbarClickAction(0, callback, model)
                composer.q(onClick)
            }
            val function = onClick as Function0<*>
            composer.G()
            e71.a(
                function, z0.z(tL1.a.a, "ai_creation_feedback"), false, null, null,
                AiCreationComposables.feedbackButtonContent, composer, 1572864, 60
            )
        }
    }
}
