package recycler

import android.view.View
import android.view.ViewGroup

/** Makes and fills the row view of one kind of list item. */
abstract class ItemTransformer<T> {
    abstract fun create(parent: ViewGroup): View

    abstract fun bind(view: View, item: T)
}
