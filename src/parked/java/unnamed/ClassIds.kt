/*
 * Helpers that build class references in well-known packages from simple names, plus a helper that
 * swaps a map's keys and values.
 */
package unnamed

private val annotationPackage = PackageName("java.lang").child(SimpleName.of("annotation"))

fun topLevelClassId(s: String): ClassRef =
        ClassRef(KnownPackages.ROOT, SimpleName.of(s))

fun kotlinInternalClassId(s: String): ClassRef =
        ClassRef(KnownPackages.INTERNAL, SimpleName.of(s))

/**
 * Uses associate, so when two keys share a value, the later entry wins the swapped key.
 */
fun invertMap(map: LinkedHashMap<Any?, Any?>): LinkedHashMap<Any?, Any?> =
        map.entries
                .associate { (k, v) -> v to k } as LinkedHashMap<Any?, Any?>

/**
 * Appends the short name of KnownPackages.SUFFIX_CLASS to name and puts the result in that class's
 * package.
 */
fun ofSuffixedClass(name: SimpleName): ClassRef {
    val suffixClass = KnownPackages.SUFFIX_CLASS
    return ClassRef(suffixClass.packageName(), SimpleName.of(name.asString() + suffixClass.shortName().asString()))
}

fun kotlinCollectionsClassId(s: String): ClassRef =
        ClassRef(KnownPackages.COLLECTIONS, SimpleName.of(s))

/**
 * Prefixes U to the short name and always places it in the root package; for example, Int becomes
 * UInt.
 */
fun unsignedClassId(classId: ClassRef): ClassRef =
        ClassRef(KnownPackages.ROOT, SimpleName.of("U" + classId.shortName().asString()))
