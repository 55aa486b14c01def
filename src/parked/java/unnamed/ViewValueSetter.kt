/*
 * Writes each view it receives into the held MutableState, replacing the previous value.
 */
package unnamed

import android.view.View

class ViewValueSetter(val state: MutableState<View?>) : Function1<View, Unit> {
    override fun invoke(it: View) {
        state.value = it
    }
}
