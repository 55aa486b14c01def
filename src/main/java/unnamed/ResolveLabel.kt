package unnamed

import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

/**
 * Callers must handle positions that have no label.
 */
interface ResolveLabel : Disposable4 {

    /**
     * Returns the label for [position], or null if there is none.
     */
    @Nullable
    fun resolveLabel(@NotNull position: String): String?
}
