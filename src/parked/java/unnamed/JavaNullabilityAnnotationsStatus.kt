/*
 * Holds one reporting level that applies before a version and another from that version on, with
 * equality over all three fields.
 */
package unnamed

class JavaNullabilityAnnotationsStatus(
    // Reporting level before the `sinceVersion` version
    val reportLevelBefore: kr2,
    // Version since which new reporting level should be used
    val sinceVersion: Dn1? = Dn1(1, 0, 0),
    // New reporting level
    val reportLevelAfter: kr2 = reportLevelBefore,
) {
    override fun equals(other: Any?): Boolean =
        other is JavaNullabilityAnnotationsStatus &&
                reportLevelBefore == other.reportLevelBefore &&
                sinceVersion == other.sinceVersion &&
                reportLevelAfter == other.reportLevelAfter

    /**
     * Only sinceVersion's d field enters the hash, and a null version counts as 0.
     */
    override fun hashCode(): Int = (reportLevelBefore.hashCode() * 31 + (sinceVersion?.d ?: 0)) * 31 + reportLevelAfter.hashCode()

    override fun toString(): String =
        "JavaNullabilityAnnotationsStatus(reportLevelBefore=$reportLevelBefore, sinceVersion=$sinceVersion, reportLevelAfter=$reportLevelAfter)"

    companion object {
        @JvmField
        val DEFAULT: JavaNullabilityAnnotationsStatus = JavaNullabilityAnnotationsStatus(kr2.STRICT)
    }
}
