/*
 * Clears the shared face image cache when its Compose effect is disposed.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult

class PreviewDisposable : DisposableEffectResult {
    override fun dispose() {
        FaceImageCache.instance.releaseAll()
    }
}
