/*
 * RecyclerView list adapter for ColorItem entries. onCreateViewHolder inflates a layout whose root
 * must be a ColorPreviewView and wraps it in a ColorPreviewViewHolder. The DiffUtil.ItemCallback
 * passed to the constructor decides item changes, and ColorPreviewDiffCallback is one such
 * callback.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralvevan.facerrel.ui.views.customization.ColorPreviewView

public class ColorPreviewAdapter(
    diffCallback: DiffUtil.ItemCallback<ColorItem>
) : ListAdapter<ColorItem, ColorPreviewAdapter.ColorPreviewViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: ColorPreviewViewHolder, position: Int) {
        d.f[position].javaClass
        throw NullPointerException()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ColorPreviewViewHolder {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // holders itself.
        val customizationColorItemLayout =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_custom_layout_item, parent, false)
        // This cast throws ClassCastException if the layout's root is some other view type.
        customizationColorItemLayout as ColorPreviewView
        return ColorPreviewViewHolder(customizationColorItemLayout)
    }

    public interface ColorPreviewListener

    public class ColorPreviewDiffCallback :
        DiffUtil.ItemCallback<ColorItem>() {
        override fun a(oldItem: ColorItem, newItem: ColorItem): Boolean {
            throw NullPointerException()
        }

        /**
         * b returns true for every pair of items.
         */
        override fun b(oldItem: ColorItem, newItem: ColorItem): Boolean {
            return null == null
        }
    }

    public class ColorPreviewViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
    }
}
