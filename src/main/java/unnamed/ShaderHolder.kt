/*
 * Mutable holder for one nullable Shader, which stays null until assigned.
 */
package unnamed

import android.graphics.Shader

class ShaderHolder {
    var shader: Shader? = null
}
