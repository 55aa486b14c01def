/*
 * Resolves the application for a component, and awaits a Serializable result for a request code
 * through j.
 */
package unnamed

import android.content.ComponentCallbacks
import java.io.Serializable

fun ComponentCallbacks.getKoinApplication(): jz1 {
    // Components implementing hA1 supply their own application; the others use i31.b, and a null
    // there throws IllegalStateException.
    if (this is hA1) {
        return c()
    }

    return i31.b
        ?: throw IllegalStateException("KoinApplication has not been started")
}

suspend fun YC.awaitResult(requestCode: Int): Serializable? {
    return xm3.b(j(requestCode) as bD)
}
