/*
 * Shows theme colour options as RecyclerView rows of ColorPreviewView. Rows match by option uid
 * and count as unchanged when their options are equal. Because isSelected is left out of that
 * check, a change to selection alone does not rebind a row. Each bind colours the preview from the
 * option's first theme target. Clicks on every row go to one shared ColorClickHandler, which
 * applies the clicked option through the listener's owner's view model.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralvevan.facerrel.lib.engine.style.data.ThemeTarget
import com.ralvevan.facerrel.ui.views.customization.ColorPreviewView

class ThemeColorAdapter :
    ListAdapter<ThemeOptionState, ThemeColorAdapter.ColorViewHolder>(
            object : DiffUtil.ItemCallback<ThemeOptionState>() {
                override fun areItemsTheSame(
                    oldItem: ThemeOptionState,
                    newItem: ThemeOptionState
                ): Boolean {
                    return oldItem.option.uid == newItem.option.uid
                }

                override fun areContentsTheSame(
                    oldItem: ThemeOptionState,
                    newItem: ThemeOptionState
                ): Boolean {
                    return oldItem.option == newItem.option
                }
            }
        ) {
    var listener: SelectionListener? = null
    val clickHandler: ColorClickHandler = ColorClickHandler()

    override fun onBindViewHolder(
        holder: ColorViewHolder,
        pos: Int
    ) {
        val optionState = getItem(pos)
        val option = optionState.option
        // Only the first theme target sets the swatch colour. An empty themeTargets list throws
        // here.
        val themeTarget =
            option.themeTargets[0] as ThemeTarget
        val colorString = ColorUtil.format(themeTarget.value)

        holder.preview.run {
            defaultPosition = 0
            setColor(colorString)
            // The bound position is stored on the view so that the shared click handler can look
            // the item up with getItem when it is clicked.
            position = pos
            setColorPreviewClickListener(clickHandler)
            isSelected = optionState.isSelected
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): ColorViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.customization_item_color, parent, false)
        return ColorViewHolder(v).apply {
            // The layout's root view must itself be a ColorPreviewView, or this cast throws.
            preview = v as ColorPreviewView
        }
    }

    interface SelectionListener

    inner class ColorClickHandler : ColorPreviewView.ColorPreviewListener {
        override fun onPositionSelected(position: Int) {
            // Clicks do nothing until listener is set. The listener must also be a
            // StyleColorSelectedListener, or the cast throws.
            listener?.let {
                // The position passed here is the one stored on the view in onBindViewHolder.
                val option = getItem(position).option

                (it as StyleColorSelectedListener).owner.styleViewModel?.applyOption(option)
            }
        }
    }

    class ColorViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        lateinit var preview: ColorPreviewView
    }
}
