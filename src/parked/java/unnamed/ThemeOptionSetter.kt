/*
 * Takes a ThemeStyleOption and stores it into the target state source, reading the current value
 * before replacing it.
 */
package unnamed

import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyleOption

class ThemeOptionSetter(@JvmField val target: MutableStateSource) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val option = p1 as ThemeStyleOption
        val previous = target.state.current()
        target.set(option)
        val previousOption = previous as ThemeStyleOption?
    }
}
