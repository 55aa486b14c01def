package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.ralvevan.facerrel.R

/**
 * The faces of a legacy grid: each cell is a face row (R.layout.list_item_watchface) that
 * [WatchfaceRowBinder] fills, with the overflow menu of [menuType].
 */
class WatchboxListAdapter(
    context: Context,
    items: MutableList<WatchfaceItem>,
    menuType: WatchfaceRowBinder.MenuType,
) : ArrayAdapter<WatchfaceItem>(context, R.layout.list_item_watchface, items) {

    private val rowBinder = WatchfaceRowBinder(context, menuType, ContextCompat.getColor(context, R.color.facerrel_black_or_white))

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.list_item_watchface, parent, false)
        return rowBinder.bind(view, getItem(position)) ?: view
    }
}
