/*
 * Binds a category map to a card row: the id selects a drawable, the name fills the title, and the
 * holder's adapter position picks a background color from a fixed palette. Views are looked up
 * once in init and may be null, so every use is null-safe.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import java.lang.ref.WeakReference

class CategoryViewHolder(context: Context, itemView: View, itemListener: ItemListener):BaseViewHolder(context, itemView, itemListener) {
    val icon:ImageView?
    val title:TextView?
    val cardView:CardView?
    val categoryColors = arrayOf("#1e1e1e", "#1e1e1e", "#29ade3", "#299be3", "#297ce3", "#2985e3", "#2962e3", "#294ce3", "#4329e3",
        "#6b29e3", "#8e29e3", "#ac29e3", "#d429e3", "#e329c2", "#e3299b", "#e32978",
        "#e32962", "#e32950", "#e3293f", "#e32936", "#ff4444", "#ff4444",
        "#ff5644", "#ff6344")

    init {
        icon = itemView.findViewById(R.id.icon)
        var weakReference = WeakReference(icon)
        title = itemView.findViewById(R.id.title)
        cardView = itemView.findViewById(R.id.cardView)
    }

    /**
     * Expects data to be a HashMap with a String id and a CharSequence name; any other type fails
     * the cast.
     */
    override fun bind(itemView:View, data: Any){
        val mData = data as HashMap<*,*>
        val id = (mData.get("id") as String?)?.replace(" ", "")
        // Spaces are removed before lookup, so id "Top Picks" searches drawable
        // explore_categories_TopPicks.
        val drawable = e80.getDrawable(context, context.resources.getIdentifier("explore_categories_${id}", "drawable", context.packageName))
        icon?.setImageDrawable(drawable)
        title?.text = mData.get("name") as CharSequence?
        var position: Int = -1

        cardView?.let {
            // Position of this holder in its adapter, -1 when it is not bound
            val cardAdapter = adapter
            if (cardAdapter != null && recyclerView != null && recyclerView?.adapter != null) {
                val pos: Int = recyclerView!!.I(this@CategoryViewHolder)
                // The position is kept only when the holder's adapter is the view's current
                // adapter; otherwise it stays -1 and maps to index 0. With 24 colors, position 25
                // gives index 1.
                if (pos != RecyclerView.NO_POSITION && cardAdapter === recyclerView!!.adapter) position = pos
            }
            // The card color is picked by adapter position, cycling through categoryColors.
            it.setCardBackgroundColor(Color.parseColor(categoryColors[position.coerceAtLeast(0) % categoryColors.size]))
        }
    }
}
