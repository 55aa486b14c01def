/*
 * Sets a view's pointer icon from the given value. HiddenPointerIcon hides it, PointerIconType
 * picks that system type, and anything else, null included, uses system type 1000.
 */
package unnamed

import android.view.PointerIcon
import android.view.View

object PointerIconHelper {
    fun applyPointerIcon(view: View, la: DefaultHolder?) {
        val context = view.getContext()
        val icon =
            if (la is HiddenPointerIcon) {
                null
            } else {
                if (la is PointerIconType) {
                    PointerIcon.getSystemIcon(context, la.type)
                } else {
                    PointerIcon.getSystemIcon(context, 1000)
                }
            }
        // The setter is skipped when the icon is unchanged.
        if (view.getPointerIcon() != icon) {
            view.setPointerIcon(icon)
        }
    }
}
