/*
 * Factory lambda chosen by kind. Kind 0 builds a feed for the SelfieSource taken from params,
 * qualified by LooksFeedViewModel:<source>. Any other kind builds a WatchBoxActionHandler over the
 * scope's SelectedItemsStore.
 */
package unnamed

class ViewModelFactory6(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as r13
        val params = o1 as sr2
        return when (kind) {
            0 ->
            {
                val qualifier = params.a(SelfieSource::class) as SelfieSource
                FeedFactory.createFeed(
                        qualifier,
                        QualifierFactory.create(scope, "LooksFeedViewModel:$qualifier")
                )
            }
            else -> WatchBoxActionHandler(scope.b(SelectedItemsStore::class, null, null) as SelectedItemsStore)
        }
    }
}
