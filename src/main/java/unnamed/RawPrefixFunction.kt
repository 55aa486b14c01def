/*
 * A one-argument function object that returns its input with "(raw) " in front; PREFIXER is a
 * shared instance.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class RawPrefixFunction : Lambda<String>, (String) -> String {

    companion object {
        @JvmField val PREFIXER = RawPrefixFunction(1)
    }

    constructor(arity: Int) : super(arity)

    override fun invoke(it: String): String {
        // Prefixes the given text with "(raw) "
        return "(raw) $it"
    }
}
