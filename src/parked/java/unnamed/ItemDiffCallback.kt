/*
 * Reports that no two ItemHandle entries match, so on every list update DiffUtil treats each item
 * as replaced.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback : DiffUtil.ItemCallback<ItemHandle>() {

    override fun areItemsTheSame(oldItem: ItemHandle, newItem: ItemHandle): Boolean {
        return false
    }


    override fun areContentsTheSame(oldItem: ItemHandle, newItem: ItemHandle): Boolean {
        return false
    }
}
