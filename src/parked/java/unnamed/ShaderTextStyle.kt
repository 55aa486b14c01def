/*
 * Applies a size and a shader to text paint when a span is drawn. The shader is derived state
 * computed from this span, so each draw reads its current value.
 */
package unnamed

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class ShaderTextStyle(val shaderSource: ShaderSource, val size: Float) : CharacterStyle(), UpdateAppearance {

    val sizeState = ComponentFactory4.mutableStateOf(Size2(9205357640488583168L))
    val shader = ComponentFactory4.derivedStateOf(ShaderComputation(this, 2))

    override fun updateDrawState(textPaint: TextPaint) {
        with (textPaint) {
            TextPaintHelper.update(this, size)
            // A null shader value clears any shader already set on the paint.
            setShader(shader.value as Shader?)
        }
    }

}
