/*
 * Builds the nullable form of the module's Nothing type, reporting to NullReporter and throwing
 * NullPointerException when none is produced.
 */
package unnamed

internal class NullableNothingTypeCreator(
  typeCreationObj: Any?,
) : ValueHolder2<Nothing?>(classId = typeCreationObj) {

  override fun buildState(module: TypeDeclaration): FrameResult {
    val st = module.memberScope.nothingType().makeNullable(true)
    val nullableAny = st ?: run {
      NullReporter.report(49)
      throw NullPointerException()
    }
    return nullableAny
  }
}
