/*
 * The qualified names of the two annotations kotlin.internal.NoInfer and kotlin.internal.Exact,
 * held as a set.
 */
package unnamed

import org.jetbrains.annotations.NotNull

object InternalAnnotationNames {
    @NotNull
    val internalAnnotations: Set<QualifiedName> = setOf(
        QualifiedName("kotlin.internal.NoInfer"),
        QualifiedName("kotlin.internal.Exact")
    )
}
