/*
 * Gives a yes-or-no test over a SessionConfig through accepts; the shared NONE instance, exposed
 * as a static Java field, returns false for every input.
 */
package unnamed

import androidx.camera.core.impl.SessionConfig

interface SessionConfigFilter {
    fun accepts(sessionConfig: SessionConfig): Boolean

    companion object {
        /**
         * A filter that never accepts any [SessionConfig] reconfiguration.
         */
        @JvmField
        val NONE: SessionConfigFilter = object : SessionConfigFilter {
            override fun accepts(sessionConfig: SessionConfig): Boolean {
                return false
            }
        }
    }
}
