/*
 * Two recycler item transformers for the theme colour list. Each inflates its row layout without
 * attaching it to the parent, and bind fills the row from one item: the header's title, or a
 * colour row whose taps go to the callback with this face's id.
 */
package transformers

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ralvevan.facerrel.R
import headers.ListHeader
import recycler.ItemTransformer
import syncing.ColorSelectionCallback
import themecolors.ThemeColor

/** The theme list's header. */
class ThemeHeaderTransformer : ItemTransformer<ListHeader>() {
    override fun create(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.item_theme_header, parent, false)

    override fun bind(view: View, item: ListHeader) {
        val title = view.findViewById<TextView>(R.id.theme_header_title)
        if (item.title.isEmpty()) title.setText(R.string.setting_theme_color) else title.text = item.title
    }
}

/** One colour of the theme list; a tap chooses it for the face. */
class ThemeColorItemTransformer(private val watchfaceId: String, private val callback: ColorSelectionCallback) :
    ItemTransformer<ThemeColor>() {

    override fun create(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.item_theme_color, parent, false)

    override fun bind(view: View, item: ThemeColor) {
        // SRC_ATOP paints the colour only over the swatch's opaque pixels, so the image keeps its
        // shape.
        view.findViewById<ImageView>(R.id.theme_color_swatch).setColorFilter(item.argb, PorterDuff.Mode.SRC_ATOP)
        view.findViewById<TextView>(R.id.theme_color_label).text = item.value
        // The listener is set again on each bind, so a reused view reports the item it was bound
        // to last.
        view.setOnClickListener { callback.onColorSelected(watchfaceId, item) }
    }
}
