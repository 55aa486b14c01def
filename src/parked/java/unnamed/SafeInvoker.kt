package unnamed

class SafeInvoker(
    flags: Int,
    doubleActivation: () -> Unit
) : Disposable2 {

    /**
     * This never depends on the constructor arguments.
     */
    val singleActivation: SingleActivationAction = SingleActivationAction(0)

    // Bit 2 of flags replaces the given double activation with the default one.
    val doubleActivation: () -> Unit = if ((flags and 2) != 0) DoubleActivationAction(0) else doubleActivation

    /**
     * Guards the single activation; a failure is logged instead of being rethrown.
     */
    override fun dispose() {
        // Only this action is checked here. doubleActivation plays no part in dispose.
        val callable = singleActivation
        if (callable != null) {
            try {
                Unit
            } catch (t: Throwable) {
                LogUtils.log(5, "KotlinUtil", "Unable to safeInvoke callable [$callable]", t)
            }
        }
    }
}
