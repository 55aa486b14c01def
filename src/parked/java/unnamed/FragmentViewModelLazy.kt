/*
 * Supplies the view model on demand: each invoke reads the store from owner at call time, then
 * passes it to resolveViewModel with the fragment's default creation extras and its scope from
 * getKoinScope, leaving the other two arguments null.
 */
package unnamed

import com.ralvevan.facerrel.ui.fragments.WatchfaceImageFragment

/**
 * Resolves the [LegacyWatchfaceDetailViewModel] for [fragment] from the view model store provided by [owner].
 */
class FragmentViewModelLazy(val fragment: WatchfaceImageFragment, val owner: ViewModelOwnerProducer) : Function0<LegacyWatchfaceDetailViewModel> {
    override operator fun invoke(): LegacyWatchfaceDetailViewModel {
        val viewModelStore = owner.storeOwner.viewModelStore
        return resolveViewModel(
            LegacyWatchfaceDetailViewModel::class,
            viewModelStore,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null,
        )
    }
}
