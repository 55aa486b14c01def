// The rest of BottomNavBarActivity (parked, not compiled): the WatchBoxStore subscription that
// re-selects the first tab on each store update. WatchBoxStore (a local watch box store) and
// DataRepository are declared nowhere (the my-faces tabs read the server); these members go back
// into BottomNavBarActivity.kt with them. Calls were: onCreate (subscribeToDataSource() after
// handleIntent), onResume (subscribeToDataSource() last), and onPause/onStop/onDestroy
// (disposable?.dispose(); dataSource = null). The ready star is in BottomNavBarActivity.kt.

/*
import unnamed.DataRepository

import unnamed.WatchBoxStore
        // This is called again from onResume. The early return inside keeps a live subscription
        // from being duplicated.
        subscribeToDataSource()

        // After dispose the field stays non-null but reports isDisposed, which lets the next
        // subscribeToDataSource call subscribe again.
        disposable?.dispose()
        dataSource = null
    }

    override fun onStop() {
        super.onStop()
        disposable?.dispose()
        dataSource = null
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        dataSource = null
    }


        )

        subscribeToDataSource()
    }



    private var dataSource: WatchBoxStore? = null


    private val dataSourceLazy: Lazy<DataRepository> = inject()


    fun subscribeToDataSource() {
        dataSource = WatchBoxStore.getInstance(applicationContext)

        // The store reference is refreshed before this check, even when the existing subscription
        // is kept.
        disposable?.let { iDisposable ->
            if (!iDisposable.isDisposed) {
                return
            }
        }

        // Subscribe to the store's update stream
        val updates = dataSource?.let { store -> store.cache.updates }
        // Only non-null, distinct updates reach the observer, and each one re-selects the first
        // nav item.
        disposable = if (updates != null) {
            updates.map { it }
                .filter { it != null }
                .distinctUntilChanged { it -> it }
                .map { it }
                .subscribe(
                    { selectFirstItem() },
                    { },
                    { dataSource = null }
                )
        } else {
            null
        }
    }



    private var disposable: Disposable? = null



import io.reactivex.disposables.Disposable
*/
