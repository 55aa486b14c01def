/*
 * Resolves a class id to its class data by searching the package fragments of the id's package.
 */
package unnamed

class ClassResolver(
  val packageFragmentProvider: PackageFragmentProvider,
) : Resolver {
  override fun resolve(
    classId: ClassId,
  ): ClassData? {
    val packageFragments =
      ContextUtils.getPackageFragments(
        packageFragmentProvider,
        classId.packageFqName,
      )

    // Only deserialized fragments are asked; the first non-null answer wins, and null means none
    // had it.
    return packageFragments.firstNotNullOfOrNull {
      if (it is DeserializedFragment) {
        it.classDataFinder().resolve(classId)
      } else {
        null
      }
    }
  }
}
