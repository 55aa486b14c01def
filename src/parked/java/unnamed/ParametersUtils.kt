/*
 * Copies each parameter name with all its values into a ParameterSet, passing names and values
 * through utf8Encode. Also reports whether a class is a companion object whose parent class id is
 * listed in MappedCompanionObjects.
 */
package unnamed

fun encodeParameters(parameters: ParameterValues): ParameterSet {
  val builder = PersistentEntityNoAttributes()
  for (name in parameters.names()) {
    val values = parameters.getAll(name) ?: emptyList()
    builder.appendAll(utf8Encode(0, 0, name, 15), values.map { utf8Encode(0, 0, it, 11) })
  }
  return ParameterSetImpl(builder.values)
}

fun isMappedCompanionObject(classDescriptor: ClassInfo): Boolean {
  if (ClassInfoChecks.isCompanionObject(classDescriptor)) {
    if (ClassInfoIds.classIdOf(classDescriptor)?.parent() in MappedCompanionObjects.classIds) {
      return true
    }
  }
  return false
}
