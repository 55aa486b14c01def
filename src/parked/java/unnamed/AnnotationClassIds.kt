/*
 * Builds an insertion-ordered, duplicate-free set of top-level ClassIds from six
 * JvmAnnotationNames entries, plus one ClassId for REPEATABLE_ANNOTATION.
 */
package unnamed

@JvmField
val repeatableAnnotations: LinkedHashSet<ClassId> =
    listOf(
            JvmAnnotationNames.a,
            JvmAnnotationNames.h,
            JvmAnnotationNames.i,
            JvmAnnotationNames.c,
            JvmAnnotationNames.d,
            JvmAnnotationNames.f,
        )
        .mapTo(LinkedHashSet()) { ClassId.topLevel(it) }

@JvmField
val repeatableAnnotationClassId: ClassId =
    ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)
