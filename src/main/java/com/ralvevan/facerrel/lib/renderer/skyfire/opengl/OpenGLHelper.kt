/*
 * Exposes one shared value, -1, that code outside this class can read but not reassign.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.opengl

class OpenGLHelper {
    companion object {
        @JvmStatic
        var MISSING_HANDLE = -1
            private set
    }
}
