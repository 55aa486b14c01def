/*
 * Wraps the community watchfaces as one explore-list row. Each Item is cast to Watchface into a
 * new mutable list, which goes to wrap with the COMMUNITY_WATCHFACES view type.
 */
package com.ralvevan.facerrel.ui.fragments

import com.ralvevan.facerrel.lib.model.Watchface
import unnamed.Item
import unnamed.ListBinder
import unnamed.ListMapper
import unnamed.MultiTypeDelegateAdapter
import unnamed.TransformedValue
import unnamed.WatchfaceBinder

class ExploreCommunityWatchfacesMapper(listBinder: ListBinder<TransformedValue<*>>,
                                       private val adapterFactory: MultiTypeDelegateAdapter,
                                       private val watchfaceBinder: WatchfaceBinder)
    : ListMapper<List<Item>, TransformedValue<*>>(listBinder) {

    override fun map(data: List<Item>): TransformedValue<*> {
        // The cast is checked for each element, so any Item that is not a Watchface throws
        // ClassCastException before wrap runs.
        return adapterFactory.wrap(ExploreFragment.ViewType.COMMUNITY_WATCHFACES.viewType,
                data.map { item -> item as Watchface }.toMutableList(),
                watchfaceBinder)
    }
}
