package unnamed

public class JvmBuiltinsLazyInit(val builtIns: JvmBuiltins) : Function0<JvmBuiltins.Instance> {
    // Runs the stored provider once and then drops it.
    override fun invoke(): JvmBuiltins.Instance {
        // A second call finds the provider already cleared and throws.
        val provider = builtIns.instanceProvider ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
        val value = provider.invoke()

        // Cleared only after a successful call, so a provider that throws stays set.
        builtIns.instanceProvider = null

        return value
    }
}
