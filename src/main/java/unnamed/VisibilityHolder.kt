/*
 * Holds one Compose boolean state, false at first, that setVisible overwrites.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

class VisibilityHolder(
) {
    val visible = mutableStateOf(false)

    fun setVisible(v: Boolean) {
        visible.value = v
    }
}
