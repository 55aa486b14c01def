/*
 * Recycler item delegate for ContactMember rows. It inflates the selectable contact layout into a
 * ContactCardViewHolder that carries the selection and removal callbacks.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class SelectableListAdapter(
    val listener: SelectionCallbacks.Listener<ContactMember>,
    val removedListener: (ContactMember) -> Unit,
) : RecyclerItemDelegate<ContactMember>() {

    /**
     * Holders of any other type are left unbound, without error.
     */
    override fun bind(viewHolder: RecyclerView.ViewHolder, data: ContactMember) {
        (viewHolder as? ContactCardViewHolder)?.bind(data)
    }

    override fun createViewHolder(context: Context, parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Inflating with attachToRoot false lets the parent supply only layout params, and the
        // result is asserted non-null below.
        val root = inflater.inflate(R.layout.layout_selectable_contact_member_item, parent, false)

        return ContactCardViewHolder(context, root!!, listener, removedListener)
    }
}
