package unnamed

/**
 * Koin definitions selected by [type]: 0 builds the looks feed view model,
 * any other value builds a [SelectedItemsInteractor].
 */
class ViewModelFactory7(val type: Int) : Function2<r13, sr2, Any?> {
    override fun invoke(scope: r13, params: sr2): Any? {
        return when(type){
            0-> {
                // Throws ClassCastException if the resolved parameter is not a
                // SharedFeedViewModel.
                val feed = params.a(SharedFeedViewModel::class) as SharedFeedViewModel
                // The key embeds the feed's string form, so distinct feeds get distinct state
                // keys.
                LooksFeedViewModelFactory.shared.create(feed, ScopedStates.forKey(scope, "LooksFeedViewModel:" + feed))
            }
            else-> SelectedItemsInteractor(scope.b(SelectedItemsStore::class, null, null) as SelectedItemsStore)
        }
    }

}
