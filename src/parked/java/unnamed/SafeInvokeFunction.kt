/*
 * Calls the state callable and casts its result to Int?; any throwable is logged at level 5 under
 * KotlinUtil and turned into null.
 */
package unnamed

class SafeInvokeFunction(val callable: StateCallable) : (CompassState) -> Int? {

    override fun invoke(state: CompassState): Int? {
        val callable = this.callable
        val result: Any? = try {
            callable.invoke(state)
        } catch (e: Throwable) {
            LogUtils.logAtLevel(5, "KotlinUtil", "Unable to safeInvoke callable [" + state + "]", e)
            null
        }
        return result as Int?
    }
}
