/*
 * Effect result that calls releaseAll on the lazily held large image pool when disposed.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult

internal class CacheClearHandle : DisposableEffectResult {
    override fun dispose() {
        TextStyleSpec.largeImagePoolLazy.value.releaseAll()
    }
}
