/*
 * Supplies a value from an optional primary provider and falls back to a second source.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class FallbackValueProvider(
    private val primaryValue: Function0<CM2?>?,
    private val fallbackSource: id2,
) : Lambda<CM2?>(0), Function0<CM2?> {

    /**
     * Returns null when the primary yields null and the fallback's v1().n is false.
     */
    override operator fun invoke(): CM2? =
        primaryValue?.invoke() ?: fallbackSource
            .takeIf { it.v1().n }
            ?.let { GM2.a(0L, Fm1.c(it.c_3)) }
}
