package adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.model.resource.ImageResourceFactory
import com.ralvevan.facerrel.model.FacerPickerWatchface
import com.ralvevan.facerrel.ui.fragment.FacerPickerPageFragment
import imageloading.ImageRequest
import imagesource.ImageSource
import sync.SyncSettings
import target.ViewTarget

/**
 * A face collection on the watch: each section's title row, then its faces two to a row. A tapped
 * face becomes the watch's face (a face that is not on the watch yet is synced to it first) and
 * the collection closes.
 */
class CollectionAdapter(
    private val context: Context,
    private val sections: List<CollectionSection>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class CollectionSection(@JvmField val title: String, @JvmField val faces: List<FacerPickerWatchface>)

    /** The section title or the face at each position. */
    private val rows: List<Any> = sections.flatMap { listOf<Any>(it) + it.faces }

    fun isSectionHeader(position: Int): Boolean = rows.getOrNull(position) is CollectionSection

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = if (isSectionHeader(position)) HEADER else FACE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = if (viewType == HEADER) R.layout.item_collection_header else R.layout.item_collection_face
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (row is CollectionSection) {
            holder.itemView.findViewById<TextView>(R.id.collection_header_title).text = row.title
            return
        }
        bindFace(holder.itemView, row as FacerPickerWatchface)
    }

    companion object {
        private const val HEADER = 0
        private const val FACE = 1

        /** Shows a face's preview and name in an item_collection_face row; a tap selects it. */
        @JvmStatic
        fun bindFace(view: View, face: FacerPickerWatchface) {
            view.findViewById<TextView>(R.id.collection_face_title).text = face.title
            val image = view.findViewById<ImageView>(R.id.collection_face_image)
            val preview = face.previewImageUrl
            if (preview != null) {
                val request = ImageRequest(view.context, ImageSource.of(ImageResourceFactory.fromURLString(preview)))
                request.circular = true
                request.placeholderId = R.drawable.ic_offline_watchface_48dp
                request.errorId = R.drawable.ic_offline_watchface_48dp
                request.into(ViewTarget(image))
            } else {
                image.setImageResource(R.drawable.ic_offline_watchface_48dp)
            }
            view.setOnClickListener { select(view.context, face) }
        }

        /** Shows the face on the watch (synced first when it is not on the watch) and closes the list. */
        @JvmStatic
        fun select(context: Context, face: FacerPickerWatchface) {
            val settings = SyncSettings()
            settings.context = context
            settings.watchfaceId = face.id
            settings.keepExisting = true
            settings.successCallback = Runnable {
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent(FacerPickerPageFragment.ACTION_RELOAD_WATCHFACE))
            }
            settings.start()
            (context as? Activity)?.finish()
        }
    }
}
