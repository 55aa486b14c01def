/*
 * Functional callback that is handed a HelpLink, so a lambda can implement it.
 */
package unnamed

fun interface ChangeListener2 {
    fun onChanged(helpLink: HelpLink)
}
