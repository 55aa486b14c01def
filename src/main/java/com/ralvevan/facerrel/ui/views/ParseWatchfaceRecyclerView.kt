/*
 * Shows faces as square cards built in code. The binder lays out a 120 dp preview over a one-line
 * title and fills them from the WatchfaceItem. A tap starts WatchfaceDetailActivity for the face's
 * id with the "Profile" argument.
 */
package com.ralvevan.facerrel.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevan.facerrel.lib.ui.view.BaseRecyclerView
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import unnamed.ItemAdapter
import unnamed.RecyclerItemDelegate
import unnamed.WatchfaceItem

/** A row of faces: each shows its preview and title, and a tap opens the face's detail screen. */
open class ParseWatchfaceRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseRecyclerView<WatchfaceItem>(context, attrs, defStyleAttr) {

    override fun createAdapter(): ItemAdapter<WatchfaceItem> =
        ItemAdapter<WatchfaceItem>().apply { itemBinder = FaceDelegate() }

    private class FaceRow(val root: LinearLayout, val preview: ImageView, val title: TextView) : RecyclerView.ViewHolder(root)

    private class FaceDelegate : RecyclerItemDelegate<WatchfaceItem>() {
        override fun createViewHolder(context: Context, parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            // This is 120 dp in pixels. The preview is square, for example 360×360 px at density
            // 3.0, with 30 px of padding on each side.
            val size = (120 * context.resources.displayMetrics.density).toInt()
            val preview = ImageView(context).apply { layoutParams = LinearLayout.LayoutParams(size, size) }
            val title = TextView(context).apply { maxLines = 1 }
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(size / 12, 0, size / 12, 0)
                addView(preview)
                addView(title)
            }
            return FaceRow(root, preview, title)
        }

        override fun bind(holder: RecyclerView.ViewHolder, data: WatchfaceItem) {
            // The cast holds because createViewHolder above only returns FaceRow holders.
            val row = holder as FaceRow
            row.title.text = data.getTitle()
            // The thumbnail request is loaded into the preview only when getThumbnail returns one.
            data.getThumbnail()?.into(row.preview)
            // The listener is replaced on each bind, so a recycled row opens the face it shows
            // now.
            row.root.setOnClickListener { view ->
                view.context.startActivity(WatchfaceDetailActivity.createIntent(view.context, data.getId(), "Profile"))
            }
        }
    }
}
