/*
 * Pairs a ClassId with an array nesting depth and compares instances by both fields, so equal
 * pairs hash alike.
 */
package unnamed

class ArrayClassId(val classId: ClassId, private val nestingLevel: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ArrayClassId) {
            return false
        } else if (classId != other.classId) {
            return false
        } else {
            return nestingLevel == other.nestingLevel
        }
    }

    override fun hashCode(): Int {
        return classId.hashCode() * 31 + nestingLevel
    }

    /**
     * Adds one kotlin/Array< per level around the class id, so depth 2 gives
     * kotlin/Array<kotlin/Array<X>> and depth 0 gives the bare id.
     */
    override fun toString(): String = buildString {
        repeat(nestingLevel) {
            append("kotlin/Array<")
        }

        append(classId)

        repeat(nestingLevel) {
            append(">")
        }
    }
}
