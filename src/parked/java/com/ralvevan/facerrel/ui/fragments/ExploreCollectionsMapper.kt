/*
 * Wraps one WatchfaceInfo as the collections row of the explore list. When the mapper becomes
 * active while the fragment has a selected position, it also posts an ExploreScrollRunnable to the
 * fragment's content view.
 */
package com.ralvevan.facerrel.ui.fragments

import unnamed.ExploreScrollRunnable
import unnamed.ListBinder
import unnamed.ListMapper
import unnamed.MultiTypeDelegateAdapter
import unnamed.TransformedValue
import unnamed.WatchboxAdapter
import unnamed.WatchfaceInfo

class ExploreCollectionsMapper(listBinder: ListBinder<TransformedValue<*>>,
                               private val adapterFactory: MultiTypeDelegateAdapter,
                               private val collectionBinder: WatchboxAdapter,
                               private val fragment: ExploreFragment)
    : ListMapper<WatchfaceInfo, TransformedValue<*>>(listBinder) {

    override fun map(data: WatchfaceInfo): TransformedValue<*> {
        return adapterFactory.wrap(ExploreFragment.ViewType.COLLECTIONS.viewType, data, collectionBinder)
    }

    override fun setActive(active: Boolean) {
        super.setActive(active)
        // Only a selectedPosition of zero or more schedules the runnable, so -1 skips it.
        // Deactivating never schedules one.
        if (active && fragment.selectedPosition >= 0) {
            // The value is read once into a local, so the null check and the post use the same
            // view.
            val contentView = fragment.contentView
            if (contentView != null) {
                contentView.post(ExploreScrollRunnable(fragment, 2))
            }
        }
    }
}
