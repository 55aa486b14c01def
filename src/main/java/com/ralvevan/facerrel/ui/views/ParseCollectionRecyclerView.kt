/*
 * Shows collections as cards built in code. The adapter's binder lays out a wide art image over a
 * one-line name and fills both for each collection, loading the art with Picasso. A tap starts
 * CollectionProductListActivity with the collection's objectId as "StoreCollectionID". Each row
 * holder keeps direct references to its views, so binding needs no view lookups.
 */
package com.ralvevan.facerrel.ui.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevan.facerrel.lib.ui.view.BaseRecyclerView
import com.ralvevan.facerrel.ui.activities.CollectionProductListActivity
import com.squareup.picasso.Picasso
import unnamed.ItemAdapter
import unnamed.RecyclerItemDelegate
import unnamed.WatchfaceCollection

/** A row of collections: each shows its art and name, and a tap opens the collection's screen. */
open class ParseCollectionRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseRecyclerView<WatchfaceCollection>(context, attrs, defStyleAttr) {

    /**
     * Supplies the adapter whose item binder both creates and fills every row of this list.
     */
    override fun createAdapter(): ItemAdapter<WatchfaceCollection> =
        ItemAdapter<WatchfaceCollection>().apply { itemBinder = CollectionDelegate() }

    private class CollectionRow(val root: LinearLayout, val art: ImageView, val name: TextView) : RecyclerView.ViewHolder(root)

    private class CollectionDelegate : RecyclerItemDelegate<WatchfaceCollection>() {
        override fun createViewHolder(context: Context, parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            // This is 120 dp in pixels. At density 2.0 it is 240 px, so the art is 480×240 px and
            // each side's padding is 240 / 12 = 20 px.
            val size = (120 * context.resources.displayMetrics.density).toInt()
            val art = ImageView(context).apply { layoutParams = LinearLayout.LayoutParams(size * 2, size) }
            val name = TextView(context).apply { maxLines = 1 }
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(size / 12, 0, size / 12, 0)
                addView(art)
                addView(name)
            }
            return CollectionRow(root, art, name)
        }

        override fun bind(holder: RecyclerView.ViewHolder, data: WatchfaceCollection) {
            // The cast holds because createViewHolder above only returns CollectionRow holders.
            val row = holder as CollectionRow
            row.name.text = data.name
            // A null or empty art URL is treated the same way, as no art.
            val artUrl = data.heroArtUrl?.takeIf { it.isNotEmpty() }
            if (artUrl != null) {
                Picasso.get().load(artUrl).into(row.art)
            } else {
                // Rows are recycled, so any load still running for the collection shown before is
                // cancelled and its image cleared. Otherwise the previous art could stay on, or
                // land later in, this row.
                Picasso.get().cancelRequest(row.art)
                row.art.setImageDrawable(null)
            }
            // The listener is set again on every bind, so a tap opens the collection this row
            // shows now, not the one it held before.
            row.root.setOnClickListener { view ->
                view.context.startActivity(
                    Intent(view.context, CollectionProductListActivity::class.java).putExtra("StoreCollectionID", data.objectId)
                )
            }
        }
    }
}
