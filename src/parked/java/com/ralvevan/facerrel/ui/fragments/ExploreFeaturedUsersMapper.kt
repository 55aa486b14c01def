/*
 * Wraps the featured Parse users as one explore-list row by passing the list, the FEATURED_USERS
 * view type and the user delegate to adapterFactory.wrap.
 */
package com.ralvevan.facerrel.ui.fragments

import com.parse.ParseUser
import unnamed.ListBinder
import unnamed.ListItemAdapterDelegate
import unnamed.ListMapper
import unnamed.MultiTypeDelegateAdapter
import unnamed.TransformedValue

class ExploreFeaturedUsersMapper(listBinder: ListBinder<TransformedValue<*>>,
                                 private val adapterFactory: MultiTypeDelegateAdapter,
                                 private val userBinder: ListItemAdapterDelegate)
    : ListMapper<List<ParseUser>, TransformedValue<*>>(listBinder) {

    /**
     * The list is passed without a cast or a copy, so callers' later changes to it are not
     * isolated here.
     */
    override fun map(data: List<ParseUser>): TransformedValue<*> {
        return adapterFactory.wrap(ExploreFragment.ViewType.FEATURED_USERS.viewType, data, userBinder)
    }
}
