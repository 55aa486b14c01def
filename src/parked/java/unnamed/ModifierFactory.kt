/*
 * Builds child alignment modifiers: apply uses the given alignment with false, and withDefaults
 * uses center with true.
 */
package unnamed

internal object ModifierFactory : AlignmentScope {

    override fun apply(d: Modifier2, alignment: Alignment) = d.then(ChildAlignmentElement(alignment, false, EmptyInspectorInfo))

    fun withDefaults(d: Modifier2) = d.then(ChildAlignmentElement(AlignmentPresets.center, true, EmptyInspectorInfo))
}
