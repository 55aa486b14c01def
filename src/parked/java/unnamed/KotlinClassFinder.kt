/*
 * Lookup contract that resolves a class identifier within a context to a KotlinClass result or
 * null; Result also has a Missing case.
 */
package unnamed

interface KotlinClassFinder {

    sealed class Result {
        class KotlinClass(val kotlinJvmBinaryClass: JvmBinaryClass) : KotlinClassFinder.Result()
        class Missing : KotlinClassFinder.Result()
    }

    fun findKotlinClass(classId: ClassIdentifier, context: FinderContext): KotlinClassFinder.Result.KotlinClass?
}
