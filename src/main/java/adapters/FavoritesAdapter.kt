/*
 * Shows the favourite faces from the list handed to submitList, which diffs old and new lists by
 * face id. Each row gets the face's title and a circular preview loaded from its URL, with the
 * offline face icon as placeholder and on error, or that icon alone when there is no URL. The
 * adapter only reports ids: a tap on the row passes the id to onOpen, and a tap on the remove view
 * passes it to onRemove. The caller then acts and submits the next list.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.model.resource.ImageResourceFactory
import imageloading.ImageRequest
import imagesource.ImageSource
import target.ViewTarget
import viewmodels.FavoriteFaceInfo

/** The favourite faces: a tap on a face opens it, its remove mark takes it out of the favourites. */
class FavoritesAdapter(
    private val onOpen: (String) -> Unit,
    private val onRemove: (String) -> Unit,
) : ListAdapter<FavoriteFaceInfo, FavoritesAdapter.FaceHolder>(SAME_FACE) {

    /**
     * Looks up the three views once per holder, not on every bind; item_favorite_face must have
     * these ids, or construction fails on the null view.
     */
    class FaceHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.collection_face_image)
        val title: TextView = view.findViewById(R.id.collection_face_title)
        val remove: View = view.findViewById(R.id.favorite_remove)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaceHolder =
        FaceHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_favorite_face, parent, false))

    override fun onBindViewHolder(holder: FaceHolder, position: Int) {
        val face = getItem(position)
        holder.title.text = face.title
        val preview = face.previewUrl
        if (preview != null) {
            val request = ImageRequest(holder.itemView.context, ImageSource.of(ImageResourceFactory.fromURLString(preview)))
            request.circular = true
            request.placeholderId = R.drawable.ic_offline_watchface_48dp
            request.errorId = R.drawable.ic_offline_watchface_48dp
            request.into(ViewTarget(holder.image))
        } else {
            holder.image.setImageResource(R.drawable.ic_offline_watchface_48dp)
        }
        // Both listeners are set again on every bind, so a reused row reports the face it now
        // shows.
        holder.itemView.setOnClickListener { onOpen(face.id) }
        holder.remove.setOnClickListener { onRemove(face.id) }
    }

    private companion object {
        /**
         * If the id is unchanged but the item is not == to its old self, the row is rebound in
         * place rather than removed and inserted again.
         */
        val SAME_FACE = object : DiffUtil.ItemCallback<FavoriteFaceInfo>() {
            override fun areItemsTheSame(oldItem: FavoriteFaceInfo, newItem: FavoriteFaceInfo) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: FavoriteFaceInfo, newItem: FavoriteFaceInfo) = oldItem == newItem
        }
    }
}
