/*
 * One-argument function object whose branch is chosen by kind, with first, second and the argument
 * p1 cast to the types that branch expects. Kind 0 stores a box value and forwards it, 1 measures
 * a page item, 2 starts brand filtering and switches screen, 3 runs a capability collector, and
 * any other kind binds two strings.
 */
package unnamed

class ActionHandler(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // A kind paired with arguments of the wrong types fails with ClassCastException at the
        // first cast.
        return when (kind) {
            0 -> {
                val childBox = first as MutableState<BoxValue>
                val currentBox = p1 as BoxValue
                childBox.value = currentBox
                (second as (BoxValue) -> Unit).invoke(currentBox)
                Unit
            }
            1 -> {
                val page = p1 as Int
                val factory = first as ChildFactory
                // The page's span sizes both the child constraints and the measure call, while the
                // lane index stays fixed at 0.
                val span = factory.spanProvider.spanOf(page)
                val constraints = factory.childConstraints(0, span)
                val measurer = second as ItemMeasurer
                measurer.measure(page, 0, span, measurer.spacing, constraints)
            }
            2 -> {
                val brand = p1 as Brand
                val viewModel = first as OnboardingViewModel
                CoroutineBuilders.launch(viewModel.scope, null, null, ApplyBrandFilterContinuation(viewModel, brand, null), 3)

                val setCurrentScreen = second as IntValueProperty
                setCurrentScreen.setIntValue(1)
                Unit
            }
            3 -> {
                val stateClass = p1 as Renderer.RendererState
                val collector = CapabilityCollector(second as ArrayList<*>, 0)
                // inProgress is set only for the duration of the collector call.
                stateClass.inProgress = true
                collector.invoke(stateClass)
                stateClass.inProgress = false
                (first as MutableState<*>).value
                Unit
            }
            else -> {
                val text = p1 as StatementBinder
                // first is bound at index 0 and second at index 1.
                text.bindString(0, first as String)
                text.bindString(1, second as String)
                Unit
            }
        }
    }
}
