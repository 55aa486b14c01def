package paging

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of fragments for a ViewPager2 in an activity. Subclasses that give their pages own ids
 * (getItemId) have them found again by [containsItem].
 */
abstract class FragmentPageAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun containsItem(itemId: Long): Boolean = (0 until itemCount).any { getItemId(it) == itemId }
}
