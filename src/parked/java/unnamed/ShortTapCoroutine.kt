/*
 * Child coroutine for the 200 ms tap window. On the gesture scope it waits for the pointer release
 * through t03.h on the main pass and returns that result. CameraRootLaunchCoroutine reads a
 * non-null result as a tap.
 */
package unnamed

@Se0(
    c = "com.example.app.ui.compose.looks.LooksCameraRootViewKt\$LooksCameraRootView\$4\$1\$1\$3\$3\$1\$1\$isShortTap\$1",
    f = "LooksCameraRootView.kt",
    l = [238],
    m = "invokeSuspend"
)
class ShortTapCoroutine(arity: Int, completion: B80<Any?>?) : lt2(arity, completion), Function2<Any?, Any?, Any?> {
    @JvmField var state: Int = 0
    @JvmField var gestureScope: Any? = null

    override fun create(value: Any?, completion: B80<*>): B80<Unit> {
        // The new instance is always built with arity 2, whatever arity the constructor received,
        // and it carries the scope passed as value.
        val coroutine = ShortTapCoroutine(2, completion as B80<Any?>)
        coroutine.gestureScope = value
        return coroutine as B80<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as mA, p2 as B80<*>) as ShortTapCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = E90.COROUTINE_SUSPENDED
        val state = this.state
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ot2.b(result)
            // On resume the awaited release result is returned unchanged to the L0 caller.
            return result
        }
        ot2.b(result)
        val scope = gestureScope as mA
        this.state = 1
        // Wait for the pointer to be released
        val up = t03.h(scope, Lc2.Main, this)
        if (up === suspended) {
            return suspended
        }
        return up
    }
}
