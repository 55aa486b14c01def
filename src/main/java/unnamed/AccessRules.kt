/*
 * Holds access flags plus optional links to other rules, where next and fallback default to
 * parent. DEFAULT is a disabled, invisible rule over a base built from every default.
 */
package unnamed

class AccessRules(
    val enabled: Boolean = true,
    val visible: Boolean = true,
    val locked: Boolean = false,
    val hidden: Boolean = false,
    val deleted: Boolean = false,
    val parent: AccessRules? = null,
    val inherited: Boolean = true,
    val next: AccessRules? = parent,
    val fallback: AccessRules? = parent,
    val expanded: Boolean = false,
) {
    companion object {
        /**
         * In DEFAULT, parent, next and fallback all point to the same base instance.
         */
        @JvmField
        val DEFAULT: AccessRules = AccessRules().let { base ->
            AccessRules(
                enabled = false,
                visible = false,
                parent = base,
                next = base,
                fallback = base,
                expanded = false
            )
        }
    }
}
