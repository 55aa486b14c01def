/*
 * Wraps a Char as a constant whose type is the module's built-in char type, and renders it as a
 * four-digit hex escape followed by a readable form.
 */
package unnamed

class CharSerializer(value: Char) : ConstantValue<Char>(value) {
  override fun getType(module: ModuleDescriptor): KotlinType {
    return module.builtIns.charType
  }

  override fun toString(): String {
    return String.format("\\u%04X ('%s')", value.code,
        when(value) {
          '\b' -> "\\b"
          '\t' -> "\\t"
          '\n' -> "\\n"
          '\u000C' -> "\\f"
          '\r' -> "\\r"
          else -> {
            // Characters in these categories have no printable form here, so they appear as a
            // question mark.
            when (value.category) {
              CharCategory.UNASSIGNED,
              CharCategory.LINE_SEPARATOR,
              CharCategory.PARAGRAPH_SEPARATOR,
              CharCategory.CONTROL,
              CharCategory.FORMAT,
              CharCategory.PRIVATE_USE,
              CharCategory.SURROGATE -> "?"

              else -> value.toString()
            }
          }
        }
    )
  }

}
