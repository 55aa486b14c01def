/*
 * Implements range and apply by delegating to TextLayoutUtils2 and OrientationYGetter. Its static
 * helper joins three strings into one warning log.
 */
package unnamed

import android.util.Log

class LogWarningHelper : EventAction, a43 {
    override fun range(params: SelectionParams): Range2 {
        return TextLayoutUtils2.a(params, WidthMeasurer.a)
    }

    override fun apply(v: Any): Float {
        return OrientationYGetter.instance.invoke(v) as Float
    }

    companion object {
        @JvmStatic
        fun logWarning(text: String, textAppendage: String?, tagText: String?, logCat: String?) {
            // StringBuilder appends any null piece as the text "null".
            Log.w(logCat, StringBuilder(text).append(textAppendage).append(tagText).toString())
        }
    }
}
