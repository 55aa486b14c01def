/*
 * A function object that returns each line string unchanged.
 */
package unnamed

object IdentityLineLambda: (String) -> String {
    override fun invoke(line: String): String {
        return line
    }
}
