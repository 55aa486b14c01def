/*
 * Writes a callback argument into one Compose state, chosen by mode. Mode 0 stores whether the
 * render state equals READY. Any other mode stores the layout's bounds as a PixelRect.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.ralvevan.facerrel.renderer.RendererCallbacks

class StateSetterFunction(private val mode: Int, private val state: MutableState<Any?>) : Function1<Any, Unit> {


  override fun invoke(p1: Any) {
    when (mode) {
      0 -> {
        // A wrong argument type throws ClassCastException here.
        val got = p1 as RendererCallbacks.RenderState
        state.value = got == RendererCallbacks.RenderState.READY
      }

      else -> {
        val got = p1 as LayoutCoords
        val rect = ComposeStateFactory.bounds(got, true)
        // toInt truncates toward zero, so a left of 10.7 becomes 10 and -0.5 becomes 0.
        val intRect = PixelRect(
          rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt()
        )
        state.value = intRect
      }
    }
  }


}
