/*
 * Adds to BaseSource a wrapped state value whose getter is marked non-null.
 */
package unnamed

import org.jetbrains.annotations.NotNull

interface StateSource : BaseSource {
    @get:NotNull
    val state: AbstractJavaTypeWrapper
}
