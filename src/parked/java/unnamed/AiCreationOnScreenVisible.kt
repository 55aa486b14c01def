/*
 * Runs the view model's visibleTask once as a hand-written suspend state machine, then completes
 * with Unit. invoke builds a fresh copy through create and starts it, and invokeSuspend resumes
 * from the step stored in label.
 */
package unnamed

@Se0(c = "io.facer.kmm.viewmodel.AiCreationViewModel\$onScreenVisible\$2", f = "AiCreationViewModel.kt", l = [1134], m = "invokeSuspend")
class AiCreationOnScreenVisible(
    @JvmField val viewModel: AiCreationViewModel,
    completion: B80<Any?>?
) : xX2(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the task call, 1 after it; resuming at any other value throws.
     */
    @JvmField
    var label = 0

    override fun create(value: Any?, completion: B80<*>): B80<Unit> {
        return AiCreationOnScreenVisible(this.viewModel, completion as B80<Any?>) as B80<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as C90, completion as B80<*>) as AiCreationOnScreenVisible).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = E90.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                ot2.b(result)
                val task = viewModel.visibleTask
                this.label = 1
                // On suspension this returns the marker, and the later resume lands in branch 1.
                if (task.execute(this) === suspended) {
                    return suspended
                }
            }
            1 -> ot2.b(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
