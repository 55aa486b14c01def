package unnamed

import android.os.Parcelable
import android.util.SparseArray
import androidx.compose.ui.viewinterop.ViewFactoryHolder
import android.view.View

/** Saves the hierarchy state of the held view into a [SparseArray]. */
class ViewStateSaver(
    val viewFactoryHolder: ViewFactoryHolder<View>
) : Function0<Any> {
    override fun invoke(): Any {
        val savedState = SparseArray<Parcelable>()
        // Uses a fresh array on each call. Android's saveHierarchyState stores state only for
        // views that have an id.
        viewFactoryHolder.S.saveHierarchyState(savedState)
        return savedState
    }
}
