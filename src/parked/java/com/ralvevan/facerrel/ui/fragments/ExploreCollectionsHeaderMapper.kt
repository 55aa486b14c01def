/*
 * Turns a Boolean into the collections-header row of the explore list by wrapping it with the
 * COLLECTIONS_HEADER view type and the header binder.
 */
package com.ralvevan.facerrel.ui.fragments

import unnamed.HeaderBinder
import unnamed.ListBinder
import unnamed.ListMapper
import unnamed.MultiTypeDelegateAdapter
import unnamed.TransformedValue

class ExploreCollectionsHeaderMapper(
        listBinder: ListBinder<TransformedValue<*>>,
        private val adapterFactory: MultiTypeDelegateAdapter,
        private val headerBinder: HeaderBinder)
    : ListMapper<Boolean, TransformedValue<*>>(listBinder) {

    /**
     * Both true and false are wrapped, so neither value drops the header row here.
     */
    override fun map(data: Boolean): TransformedValue<*> {
        return adapterFactory.wrap(ExploreFragment.ViewType.COLLECTIONS_HEADER.viewType, data, headerBinder)
    }
}
