/*
 * Inflates user rows and binds ParseUser data to them. Every UserViewHolder it creates gets the
 * click listener given to the adapter.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.parse.ParseUser

class UserListAdapter(@JvmField val listener: UserClickListener) : BaseUserAdapter() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false, so the parent's layout params apply while the RecyclerView
        // attaches the view itself.
        val layout = inflater.inflate(R.layout.rc_user_item, parent, false)
        return UserViewHolder(context, layout, listener)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, data: Any?) {
        // data must be a ParseUser; null or another type throws at this cast, before the holder
        // type is checked.
        val user = data as ParseUser
        // Holders of any other type are left unbound.
        if (viewHolder is UserViewHolder) {
            viewHolder.bind(user)
        }
    }
}
