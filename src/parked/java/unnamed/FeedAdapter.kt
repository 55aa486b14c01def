/*
 * Inflates one fixed layout for every view type and binds UserInfo2 items into UserViewHolder,
 * giving each holder the follow-click listener.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class FeedAdapter(val listener: UserFollowClickListener) : AdapterDelegate() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup?,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(2131558688, parent, false)
        return UserViewHolder(context, view, listener)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, data: Any?) {
        // Data must be a non-null UserInfo2, because any other value makes this cast throw before
        // the holder check runs.
        val user = data as UserInfo2
        if (viewHolder is UserViewHolder) {
            viewHolder.bind(user)
        }
    }
}
