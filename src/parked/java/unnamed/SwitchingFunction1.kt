/*
 * One-argument function whose work is chosen by mode: 0 shows a Float on a GDXTestActivity text
 * view; any other mode passes an ls1.b item and the label DSYNC to wq1.v.
 */
package unnamed

import android.widget.TextView
import com.ralvevan.facerrel.lib.engine.render.clearsky.test.GDXTestActivity

class SwitchingFunction1(@JvmField val target: Any, @JvmField val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (this.mode) {
            0 -> {
                // A null value is shown as the text null; if the text view is null nothing is set.
                val progress = value as Float?
                val textView = (target as GDXTestActivity).valueTextView.value as TextView?
                textView?.text = progress.toString()
                return Unit
            }
            else -> {
                val item = value as ls1.b
                qt3.a
                wq1.v(target as rp1, item, "DSYNC")
                return Unit
            }
        }
    }
}
