/*
 * Lets DiffUtil match user profiles across list updates.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class UserProfileDiffCallback: DiffUtil.ItemCallback<UserProfile>() {
    override fun areContentsTheSame(oldItem: UserProfile, newItem: UserProfile): Boolean {
        return oldItem == newItem
    }

    /**
     * The same id means the same row, and areContentsTheSame then uses full equality to decide
     * whether it changed.
     */
    override fun areItemsTheSame(oldItem: UserProfile, newItem: UserProfile): Boolean {
        return oldItem.id == newItem.id
    }
}
