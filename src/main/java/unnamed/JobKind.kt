/*
 * Maps job kind names to enum constants, with a case-sensitive name lookup that falls back to
 * NOTIFICATION.
 */
package unnamed

enum class JobKind(private val nameValue: String) {
    IAM("iam"),
    NOTIFICATION("notification");

    fun equalsName(otherName: String): Boolean {
        return nameValue == otherName
    }

    override fun toString(): String = nameValue

    companion object {
        @JvmStatic
        fun fromString(value: String?): JobKind {
            val values = JobKind.values().reversed()
            // A null or unmatched name yields NOTIFICATION; for example "IAM" does not match "iam"
            // and so returns NOTIFICATION.
            return value?.let { newValue ->
                values.firstOrNull { it.equalsName(newValue) }
            } ?: NOTIFICATION
        }
    }
}
