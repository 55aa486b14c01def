package unnamed

import androidx.recyclerview.widget.DiffUtil

/** The feature flag rows are the same row for the same flag, and unchanged while state and source are. */
class DiffUtilDeveloperOptions : DiffUtil.ItemCallback<RegistryHandle>() {
    override fun areItemsTheSame(oldItem: RegistryHandle, newItem: RegistryHandle): Boolean = oldItem.flag.key == newItem.flag.key

    override fun areContentsTheSame(oldItem: RegistryHandle, newItem: RegistryHandle): Boolean = oldItem == newItem
}
