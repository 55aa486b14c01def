/*
 * Wraps a member signature string as a value type whose equality and hash depend only on that
 * string, and builds it from JVM method or field signatures.
 */
package unnamed

class MemberSignature(@JvmField val signature: String)  {

    override fun toString(): String {
        return "MemberSignature(signature=$signature)"
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MemberSignature) {
            return false
        }
        if (this.signature != other.signature) {
            return false
        }
        return true
    }
    override fun hashCode(): Int {
        return signature.hashCode()
    }

    companion object {
        fun fromJvmMemberSignature(signature : JvmMemberSignature): MemberSignature {
            if(signature is JvmMemberSignature.Method) {
                // Methods join name and descriptor directly, so "foo" and "(I)V" give "foo(I)V";
                // fields put '#' between them, so "bar" and "I" give "bar#I".
                return MemberSignature(StringConcat.concat(signature.name, signature.desc))
            } else if (signature is JvmMemberSignature.Field){
                return MemberSignature("${signature.name}#${signature.desc}")
            } else {
                // Any other subtype is rejected with NoWhenBranchMatchedException.
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
