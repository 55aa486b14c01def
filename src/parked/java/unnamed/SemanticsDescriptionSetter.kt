/*
 * Applied to a semantics builder, it always sets the description and, only when validator is
 * non-null, adds a primary action running onAction subject to enabled.
 */
package unnamed

class SemanticsDescriptionSetter(
    val description: String,
    val validator: Function1<*, *>?,
    val enabled: Boolean,
    val onAction: () -> Unit
) : Function1<SemanticsBuilder, Unit> {
    override fun invoke(semantics: SemanticsBuilder) {
        SemanticsExtensions.setDescription(semantics, description)
        // validator is never called; only whether it is null matters.
        validator?.let {
            semantics.set(SemanticsActionKeys.primaryAction, LabeledAction(null, EnabledActionInvoker(onAction, enabled)))
        }
    }
}
