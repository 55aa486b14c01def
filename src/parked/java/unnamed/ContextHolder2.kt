package unnamed

import android.content.Context
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk

internal open class ContextHolder2 : ContextProvider {
    val value: Any?

    // Kind 2 keeps the given context as it is; every other kind wraps it.
    constructor(context: Context, kind: Int) {
        value = when (kind) {
            2 -> context
            else -> AppContextWrapper(context)
        }
    }

    /**
     * Stores a quirk lookup result here, not a context passed in by the caller.
     */
    constructor() {
        value = QuirkRegistry.quirks.get(ExtraSupportedSurfaceCombinationsQuirk::class.java)
    }

    /**
     * The cast is unchecked; if value is not a Context, including when it is null, this throws.
     */
    override fun getContext(): Context = value as Context
}
