/*
 * Turns a list of string maps into the categories row of the explore list by passing it, the
 * CATEGORIES view-type id and the item binder to adapterFactory.wrap.
 */
package com.ralvevan.facerrel.ui.fragments

import java.util.HashMap
import unnamed.ItemBinder
import unnamed.ListBinder
import unnamed.ListMapper
import unnamed.MultiTypeDelegateAdapter
import unnamed.TransformedValue

class ExploreCategoriesMapper(listBinder: ListBinder<TransformedValue<*>>,
                              private val adapterFactory: MultiTypeDelegateAdapter,
                              private val itemBinder: ItemBinder)
    : ListMapper<List<HashMap<String, String>>, TransformedValue<*>>(listBinder) {

    /**
     * The list goes through as is, with no copy or filtering, so an empty list is still wrapped.
     */
    override fun map(data: List<HashMap<String, String>>): TransformedValue<*> {
        return adapterFactory.wrap(ExploreFragment.ViewType.CATEGORIES.viewType, data, itemBinder)
    }
}
