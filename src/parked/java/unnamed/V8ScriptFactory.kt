/*
 * Exposes one shared builder whose engine is a ThreadLocalScriptEngineFactory wrapping
 * ScriptInstantiator.
 */
package unnamed

class V8ScriptFactory : ScriptEnvironment.Builder() {

    companion object {
        val INSTANTIATOR = ScriptInstantiator

        val INSTANCE = V8ScriptFactory().apply {
            engine = ThreadLocalScriptEngineFactory(INSTANTIATOR)
        }
    }
}
