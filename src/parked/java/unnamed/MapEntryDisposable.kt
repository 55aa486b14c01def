/*
 * On disposal, unregisters the state holder only if it is still the one registered under the key
 * (identity check). It then stores the holder's saved data under that key, or removes the key when
 * that data is empty.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult

internal class MapEntryDisposable(
    private val owner: CacheEntryState,
    private val key: Any,
    private val state: StateHolder,
) : DisposableEffectResult {
    override fun dispose() {
        val map = owner.store
        if (owner.registries.remove(key) === state) {
            val data = state.performSave()
            if (data.isEmpty()) {
                map.remove(key)
            } else {
                map[key] = data
            }
        }
    }
}
