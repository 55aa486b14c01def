package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row that shows fixed content (a header or footer): the adapter never binds data to it. */
open class NonBindingViewHolder(view: View) : RecyclerView.ViewHolder(view)
