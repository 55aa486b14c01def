/*
 * Finds a Kotlin class by id and metadata version and returns its binary class, or null when the
 * finder finds none.
 */
package unnamed

object ClassMetadataLookup {
    @JvmStatic
    fun findClassData(
        c: KotlinClassFinder,
        classId: ClassId,
        jvmMetadataVersion: JvmMetadataVersion
    ): BinaryClass? {
        return c.findKotlinClass(classId, jvmMetadataVersion)?.kotlinJvmBinaryClass
    }
}
