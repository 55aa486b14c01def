/*
 * Suspending action that sets the held Compose boolean state to false.
 */
package unnamed

import androidx.compose.runtime.MutableState

class ResetFlagCoroutine(
    val flag: MutableState<Boolean>
) {

    suspend fun run() {
        flag.value = false
    }
}
