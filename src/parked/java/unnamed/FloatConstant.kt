/*
 * Float constant whose type is the module's float primitive; toString renders source text, e.g.
 * 1.5 gives "1.5.toFloat()".
 */
package unnamed

class FloatConstant(value: Float) :
    ValueHolder2<Float>(value) {
    override fun `buildState`(
        `module`: TypeDeclaration,
    ): AbstractKotlinType {
        val builtIns = `module`.getMemberScope()
        val result = builtIns.primitiveType(PrimitiveKind.FLOAT)
        return result
    }

    override fun `toString`(): String {
        val result = "${value.toString()}.toFloat()"
        return result
    }
}
