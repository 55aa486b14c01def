/*
 * Looks up vertex attribute and uniform locations in a GL program through GLES20, logging a
 * missing name and turning any pending GL error into an exception. Both companion functions keep
 * the same order: query the location, log if it is -1, then read glGetError and throw on a
 * non-zero code. A missing name therefore does not throw, and -1 is returned to the caller.
 */
package unnamed

import android.opengl.GLES20
import android.util.Log
import com.google.android.gms.common.api.Releasable

interface GlUtils : Releasable {

    companion object {

        fun attribLocation(glProgram: Int, attribName: String): Int {
            val location = GLES20.glGetAttribLocation(glProgram, attribName)
            if (location == -1) {
                Log.e(
                    GlUtils::class.java.simpleName,
                    "Could not find attrib [" + attribName + "] in program [" + glProgram + "]."
                )
            }
            // glGetError returns and clears a recorded error flag, so an error left by an earlier
            // GL call in the current context also surfaces here as this exception.
            val error: Int = GLES20.glGetError()
            if (error != 0) {
                throw Exception(
                    "Encountered a GL Error [" +
                        error + "] while attempting to call glGetAttribLocation() on program [" +
                        glProgram + "] for attrib [" +
                        attribName + "]."
                )
            }
            return location
        }

        fun uniformLocation(glProgram: Int, uniformName: String): Int {
            val location = GLES20.glGetUniformLocation(glProgram, uniformName)
            if (location == -1) {
                Log.e(
                    GlUtils::class.java.simpleName,
                    "Could not find uniform [" + uniformName + "] in program [" + glProgram + "]."
                )
            }
            val error: Int = GLES20.glGetError()
            if (error != 0) {
                throw Exception(
                    "Encountered a GL Error [" +
                        error + "] while attempting to call glGetUniformLocation() on program [" +
                        glProgram + "] for uniform [" +
                        uniformName + "]."
                )
            }
            return location
        }
    }
}
