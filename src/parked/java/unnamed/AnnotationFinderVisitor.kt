/*
 * Visitor that forwards each class id and source, with the shared results list, to cache.r;
 * visitEnd does nothing.
 */
package unnamed

import org.jetbrains.annotations.NotNull

class AnnotationFinderVisitor(
    val cache: P<Any, P.a<Any>>,
    val results: ArrayList<Any>
) : BC1.c {
    override fun a(@NotNull classId: kP, @NotNull source: eN2): BC1.a? {
        val b = results
        return cache.r(classId, source, b)
    }

    override fun visitEnd() {
    }
}
