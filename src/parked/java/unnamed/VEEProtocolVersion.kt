/*
 * Value type for a three-part protocol version, with field-wise equality, a hash derived from the
 * same three fields, and a readable toString.
 */
package unnamed

class VEEProtocolVersion(
    val majorRevision: Int, val minorRevision: Int, val subRevision: Int) {
    /**
     * Compares major, then minor, then sub revision, stopping at the first difference. For
     * example, 1.2.3 equals only another 1.2.3.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }
        if (other !is VEEProtocolVersion) {
            return false
        }

        val that = other as VEEProtocolVersion
        if (this.majorRevision != that.majorRevision) {
            return false
        } else if (this.minorRevision != that.minorRevision) {
            return false
        } else {
            return this.subRevision == that.subRevision
        }
    }

    /**
     * Only the three revision fields feed the hash, which are exactly the fields that equals
     * compares.
     */
    override fun hashCode(): Int {
        return this.subRevision.hashCode() +
                (HashUtils.combine(this.minorRevision, this.majorRevision.hashCode() * 31, 31))
    }

    override fun toString(): String {
        val sb = StringBuilder("VEEProtocolVersion(majorRevision=")
        sb.append(this.majorRevision)
        sb.append(", minorRevision=")
        sb.append(this.minorRevision)
        sb.append(", subRevision=")
        // The sub revision and the closing parenthesis are passed to ComposeErrors.appendEnd
        // together with the builder.
        return ComposeErrors.appendEnd(sb, this.subRevision, ")")
    }
}
