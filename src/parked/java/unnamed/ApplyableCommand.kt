/*
 * Declares a command that checks given options, then applies, cancels and reports whether it is
 * active.
 */
package unnamed

interface ApplyableCommand {
    fun canApply(options: CommandOptions): Boolean
    fun apply()
    fun cancel()
    fun isActive(): Boolean
}
