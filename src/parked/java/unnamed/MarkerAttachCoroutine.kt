/*
 * Runs LooksCameraActions.handleShortTap once for the captured scene and controller. In state 0 it
 * makes the call. In state 1 it only checks the resumed result after that call had suspended.
 */
package unnamed

@Se0(
    c = "com.example.app.ui.compose.looks.LooksCameraRootViewKt\$LooksCameraRootView\$4\$1\$1\$3\$3\$1\$1\$1\$1",
    f = "LooksCameraRootView.kt",
    l = [243],
    m = "invokeSuspend"
)
class MarkerAttachCoroutine(
    @JvmField val scene: LookScene,
    @JvmField val controller: TransitionController,
    completion: B80<Any?>?
) : xX2(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField var state: Int = 0

    override fun create(value: Any?, completion: B80<*>): B80<Unit> {
        return MarkerAttachCoroutine(scene, controller, completion as B80<Any?>) as B80<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as C90, p2 as B80<*>) as MarkerAttachCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = E90.COROUTINE_SUSPENDED
        val state = this.state
        // Any state other than 0 or 1 means resume was called without invoke.
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ot2.b(result)
        } else {
            ot2.b(result)
            // The state is set before the call, so a suspension resumes in the state 1 branch.
            this.state = 1
            if (LooksCameraActions.handleShortTap(scene, controller, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
