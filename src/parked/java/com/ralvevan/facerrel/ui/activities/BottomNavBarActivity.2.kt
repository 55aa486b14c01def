// The rest of BottomNavBarActivity (parked, not compiled): the watchbox tab's ready star, shown while
// an AI creation waits for its reveal, and the WatchBoxStore subscription that re-selects the first
// tab on each store update. FlowPendingRevealUseCase, AiPreviewItem, WatchBoxStore and DataRepository
// are declared nowhere yet (the AI creation stack, issue 12); these members go back into
// BottomNavBarActivity.kt with it. Calls were: onCreate (the star block after overlayView, then
// subscribeToDataSource() after handleIntent), onResume (subscribeToDataSource() last), and
// onPause/onStop/onDestroy (disposable?.dispose(); dataSource = null).

/*
import unnamed.AiPreviewItem

import unnamed.DataRepository

import unnamed.FlowPendingRevealUseCase

import unnamed.WatchBoxStore

    private var shouldPersistStar: Boolean = false
    private var currentStarItem: AiPreviewItem? = null

        // The star indicator exists only if the nav bar layout has the bubble. Items are collected
        // only while the flag is on, and repeatOnLifecycle stops collection below STARTED and
        // restarts it on each start.
        navBar?.findViewById<View>(R.id.bubbleGroup)?.findViewById<View>(R.id.bubble_star)?.let { view ->
            starIndicatorView = view
            if (FeatureFlags.isEnabled(FeatureToggle.OtherToggle("toggle_ready_star"))) {
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        val repository = repositoryLazy.value
                        repository.source.observe().collect { item ->
                            currentStarItem = item
                            updateStarIndicator()
                        }
                    }
                }
            }
        }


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

    private val repositoryLazy: Lazy<FlowPendingRevealUseCase> = inject()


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

    /**
     * Shows the star indicator while the current item has a pending state whose id has not been
     * stored in the preferences yet.
     */
    fun updateStarIndicator() {
        val starImage = starIndicatorView ?: return
        val currentItem = currentStarItem ?: run {
            starImage.visibility = View.GONE
            return
        }
        currentItem.preview.pendingState ?: run {
            starImage.visibility = View.GONE
            return
        }
        // The key combines groupId and id, so each item tracks its own last-seen preview id.
        val preferenceKey = PreferenceKeys.join(
            listOf(
                currentItem.groupId,
                currentItem.id
            )
        )
        val storedUuid = readyStarPreferences.value.getString(preferenceKey, null)
        val uuid = currentItem.preview.id
        // The star shows only when a pending state exists and the stored id differs from the
        // current preview id. For example, stored "a" and current "b" gives VISIBLE.
        val showCurrent = storedUuid == uuid
        // When persisting, the current id is stored, so the star stays hidden for this preview on
        // later checks.
        if (shouldPersistStar && !showCurrent) {
            readyStarPreferences.value.edit().apply {
                putString(preferenceKey, uuid)
                apply()
            }
        }
        starImage.visibility = if (shouldPersistStar) {
            View.GONE
        } else if (showCurrent) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }


    private var disposable: Disposable? = null


    private var starIndicatorView: View? = null
    private val readyStarPreferences = lazy {
        getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
    }

import io.reactivex.disposables.Disposable
*/
