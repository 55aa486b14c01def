/*
 * Shows one watchface collection as a grid with two header views, opens a detail screen for a
 * tapped face, reacts to purchase results and supplies the toolbar components for the collection.
 * The current collection is the shared state: it is read and written under the fragment's own lock
 * by the loader factory, the click listener, the header check and setCollection. setCollection
 * moves the barrier listener to the new collection, wraps the collection in a CachedCollection,
 * rebinds the header's purchase handler, updates the running loader and subscribes to store
 * updates. The lifecycle methods build views and snackbar presenters, create the toolbar
 * components in onStart and release subscriptions, receivers and presenters in onDestroy.
 */
package com.ralvevan.facerrel.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import purchase.PurchaseResult
import purchase.PurchaseResultListener

import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.ui.listener.ActionBarFadeOutScrollListener
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.ralvevan.facerrel.sync.RemoteSyncService
import com.ralvevan.facerrel.sync.local.cycler.StartedCyclingReceiver
import com.ralvevan.facerrel.sync.local.cycler.StoppedCyclingReceiver
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import com.ralvevan.facerrel.ui.activities.ComponentToolbarActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import com.ralvevan.facerrel.ui.toolbar.component.ShuffleToolbarComponent

import `in`.srain.cube.views.GridViewWithHeaderAndFooter

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import unnamed.ActivityTracker
import unnamed.AddedToCollectionSnackbarPresenter
import unnamed.AnalyticsTracker
import unnamed.BillingManager
import unnamed.CachedCollection
import unnamed.CallbackBarrier
import unnamed.WatchfaceCollection
import unnamed.CollectionHeaderHolder
import unnamed.CollectionInfoToolbarComponent
import unnamed.CollectionMenu
import unnamed.CollectionOptionsMenu
import unnamed.CollectionScrollListener
import unnamed.CollectionShuffleToolbarComponent
import unnamed.BarrierRegistry
import unnamed.CollectionWatchfacesLoader
import unnamed.PurchaseClickHandler
import unnamed.PurchaseSnackbarController
import unnamed.PurchaseSuccessSnackbarPresenter
import unnamed.SavePurchaseTask
import unnamed.StoreAccess
import unnamed.WatchfaceListAdapter
import unnamed.WatchfaceItem
import unnamed.WatchfaceRowBinder

/**
 * Acts as the purchase listener for the header's buy button, and as the alpha listener for the
 * action bar fade that is set up in setCollection.
 */
open class CollectionGridFragment : BaseWatchfaceListFragment(), PurchaseResultListener,
    ActionBarFadeOutScrollListener.OnAlphaChangeListener {
    /**
     * Guarded by the fragment's lock. Once setCollection has run, a non-null value is always a
     * CachedCollection.
     */
    var collection: WatchfaceCollection? = null
    /**
     * Prefixes the analytics origin sent with a detail click. Null or empty gives "Collection
     * Grid", and a value such as "Featured" gives "Featured Collection Grid".
     */
    var collectionOrigin: String? = null
    var collectionHeaderHolder: CollectionHeaderHolder? = null
    var collectionHeader: View? = null
    /**
     * Holds the float_action_button found in onCreateView. It fades in the opposite direction to
     * the action bar.
     */
    var fadeTargetView: View? = null
    /**
     * Set only when the layout's grid is a GridViewWithHeaderAndFooter, because only that type
     * accepts the header views.
     */
    var gridView: GridViewWithHeaderAndFooter? = null

    /**
     * The three presenters are built on the root view in createView and send nothing themselves;
     * they react to ShowSnackbarAction broadcasts with their ID, such as the ones onPurchaseResult
     * sends.
     */
    var firstPresenter: PurchaseSuccessSnackbarPresenter? = null
    var secondPresenter: AddedToCollectionSnackbarPresenter? = null
    var thirdPresenter: PurchaseSnackbarController? = null

    /**
     * Created once in onStart. Its collection id follows both onStart and setCollection, and an
     * empty string stands for no collection.
     */
    internal var listenerOne: CollectionOptionsMenu? = null
    var listenerTwo: CollectionInfoToolbarComponent? = null
    /**
     * The shuffle toolbar component, whose started and stopped receivers are registered once in
     * onStart.
     */
    var cyclingReceivers: CollectionShuffleToolbarComponent? = null

    /**
     * Holds the header holder and every store-update subscription. It is disposed once in
     * onDestroy, and RxJava disposes anything added after that point right away.
     */
    val subscriptions = CompositeDisposable()


    /**
     * setCollection looks up the running loader by this same id to hand it a new collection.
     */
    override fun getLoaderId(): Int {
        return CollectionWatchfacesLoader.LOADER_ID
    }

    final override fun onPause() {
        super.onPause()
    }


    /**
     * Returns null for any id but this fragment's loader id. A collection set before creation is
     * passed in here, and a later one reaches the loader through setCollection.
     */
    override fun onCreateLoader(id: Int): Loader<*>? {
        if (id == CollectionWatchfacesLoader.LOADER_ID) {
            val context = requireContext()
            val loader =
                CollectionWatchfacesLoader(
                    context,
                    arrayOf<String>(
                        "AllWatchfaces",
                        "AllCollections",
                        "CollectionWatchfaces",
                        "tagPricesAll",
                        "AllTransactions"
                    )
                )
            // Read once under the lock, so the null check and the call use the same collection
            // even if setCollection runs on another thread.
            val collection: WatchfaceCollection?
            synchronized(this) {
                collection = this.collection
            }
            if (collection != null) {
                loader.setCollection(collection)
            }
            return loader
        }

        return null
    }


    /**
     * Created lazily by createAdapter and then reused, so the click listener and setCollection see
     * the same rows that the grid shows.
     */
    var adapter: WatchfaceListAdapter? = null


    /**
     * Returns null while the fragment has no context. Otherwise it returns the single adapter,
     * which starts with an empty list and rows without menus.
     */
    final override fun createAdapter(): WatchfaceListAdapter? {
        val context = context
        if (context != null) {
            if (this.adapter == null) {
                this.adapter = WatchfaceListAdapter(
                    context,
                    ArrayList(),
                    WatchfaceRowBinder.MenuType.NO_MENU
                )
            }
            return this.adapter
        }

        return null
    }


    public final override fun createItemClickListener(): AdapterView.OnItemClickListener {
        return object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Locks on the fragment, not on this listener object, so the read is serialised
                // with setCollection.
                val adapter: ArrayAdapter<*>?
                synchronized(this@CollectionGridFragment) {
                    adapter = this@CollectionGridFragment.adapter
                }
                if (adapter != null) {
                    var watchface: WatchfaceItem? = null
                    // A failed cast or an out-of-range position throws here, and the click is then
                    // ignored.
                    try {
                        watchface = adapter.getItem(position) as WatchfaceItem?
                    } catch (e: Exception) {
                        return
                    }

                    // With these literal strings neither test finds "individual", so the
                    // WatchfaceDetailActivity branch is the one that runs.
                    val intent: Intent?
                    if ("production".lowercase(Locale.getDefault()).contains("individual") || "release".lowercase(
                            Locale.getDefault()
                        ).contains("individual")
                    ) {
                        // The single-face app's detail screen (that variant's build only), named
                        // by class name as the entry points of that variant are.
                        intent = Intent().setClassName(
                            requireContext(), "com.ralvevan.facerrel.ui.activities.IndividualWatchDetailActivity"
                        )
                    } else {
                        intent = Intent(activity, WatchfaceDetailActivity::class.java)
                    }

                    // The face id is only attached for a real item at a position inside the
                    // adapter's bounds.
                    if (watchface != null && adapter.count > position && position >= 0) {
                        intent!!.putExtra("WatchfaceID", watchface.getId())
                    }

                    val currentCollection: WatchfaceCollection?
                    synchronized(this@CollectionGridFragment) {
                        currentCollection = this@CollectionGridFragment.collection
                    }
                    if (currentCollection != null) {
                        intent.putExtra("ParentCollectionIDExtra", currentCollection.objectId)
                    }

                    // For example, an origin of "Featured" is sent as "Featured Collection Grid".
                    intent.putExtra(
                        "AnalyticsOriginExtra",
                        if ((collectionOrigin == null || collectionOrigin!!.isEmpty())) "Collection Grid" else collectionOrigin + " Collection Grid"
                    )

                    val activity = activity
                    if (activity != null) {
                        // Passes the bottom bar's current tab tag, so the detail screen knows
                        // which tab it was opened from.
                        if (activity is BottomNavBarActivity) {
                            intent.putExtra(
                                "BottomNavBarclickOrigin",
                                activity.getCurrentTag()
                            )
                        }
                        // mode is read under the fragment lock and, when set, is passed on as its
                        // string form.
                        synchronized(this@CollectionGridFragment) {
                            if (mode != null) {
                                intent.putExtra(
                                    "MyWatchfacesModeExtra",
                                    mode.toString()
                                )
                            }
                        }

                        // Nothing is started when the fragment is no longer attached to an
                        // activity.
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }


    /**
     * Inflates the grid layout, adds the info header and the details header in that order, and
     * builds and registers the three snackbar presenters on the root view.
     */
    final override fun createView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_collection_grid, container, false)
        val grid = findGridView(rootView)
        if (grid != null && grid is GridViewWithHeaderAndFooter) {
            this.gridView = grid
        }

        val context = context
        if (context != null) {
            // The info header holder later receives a purchase handler and the collection from
            // setCollection, so setCollection can only bind it after this method has run.
            collectionHeaderHolder = CollectionHeaderHolder(
                context,
                LayoutInflater.from(context).inflate(R.layout.header_collection_info, null, false)
            )
            this.collectionHeader = inflater.inflate(R.layout.header_collection_details, null, false)
            // The header holder joins subscriptions, so onDestroy disposes it together with the store
            // subscriptions.
            subscriptions.add(collectionHeaderHolder!!)
            val headerGrid = gridView
            // Without a grid of the header type, neither header is shown, although the holder is
            // still created and added to subscriptions.
            if (headerGrid != null) {
                headerGrid.addHeaderView(collectionHeaderHolder!!.itemView)

                headerGrid.addHeaderView(this.collectionHeader!!)

                if (collectionHeader != null) {
                    collectionHeader!!.requestLayout()
                    collectionHeader!!.invalidate()
                }
                if (gridView != null) {
                    gridView!!.requestLayout()
                    gridView!!.invalidate()
                }
                val LOG_TAG =
                    "CollectionGridFragment"
                Log.e(LOG_TAG, "Added collectionHeader to grid view.")
            } else {
                val LOG_TAG =
                    "CollectionGridFragment"
                Log.e(LOG_TAG, "Failed to add header; grid view was null.")
            }
        }

        // These snackbars are registered here, again in onCreate, and unregistered in onDestroy.
        this.firstPresenter =
            PurchaseSuccessSnackbarPresenter(rootView)
        firstPresenter!!.register()
        this.secondPresenter =
            AddedToCollectionSnackbarPresenter(rootView)
        secondPresenter!!.register()
        this.thirdPresenter =
            PurchaseSnackbarController(rootView)
        thirdPresenter!!.register()

        return rootView
    }


    /**
     * Returns true whenever the count is above zero. For zero or less it returns true only while
     * the collection's barrier is not yet released, and false when no collection is set. For
     * example, 0 items and an unreleased barrier give true, and 0 items and a released barrier
     * give false.
     */
    public final override fun updateHeaderVisibility(localBroadcastRefreshFirst: Int): Boolean {
        var showHeader: Boolean

        val collection: WatchfaceCollection?
        synchronized(this) {
            collection = this.collection
        }
        if (collection != null) {
            val heightPref: CallbackBarrier =
                BarrierRegistry.forCollection(collection.objectId)
            // Locks on the barrier so that released is read consistently with whatever code
            // releases it.
            synchronized(heightPref) { showHeader = !heightPref.released }
        } else {
            showHeader = false
        }

        if (localBroadcastRefreshFirst <= 0) {
            return showHeader
        }

        return true
    }


    /**
     * Runs the base handling and the header check under the fragment lock. Null data counts as
     * zero items.
     */
    final override fun onLoadFinished2(loader: Loader<List<WatchfaceItem>>?, data: List<WatchfaceItem>?) {
        synchronized(this) {
            super.onLoadFinished2(loader, data)
            var size = 0
            if (data != null) {
                size = data.size
            }
            this.updateHeaderVisibility(size)
        }
    }

    /**
     * On failure other than a user cancel, it broadcasts ShowSnackbarAction with the purchase
     * snackbar id, response code and message. On OK, it saves the purchase token, broadcasts the
     * success snackbar and records each product of the collection. In every case it then starts a
     * transaction sync.
     */
    final override fun onPurchaseResult(sku: String?, result: PurchaseResult) {
        if (!result.status.equals(PurchaseResult.Status.OK)) {
            Log.e(javaClass.simpleName, result.message)
            if (result.status != PurchaseResult.Status.CANCELED) {
                val intent = Intent("ShowSnackbarAction")
                intent.putExtra(
                    "SnackbarIDExtra",
                    PurchaseSnackbarController.SNACKBAR_ID
                )
                intent.putExtra("result_code", result.responseCode)
                intent.putExtra("error_message", result.message)
                requireContext()
                    .sendBroadcast(intent)
            }
        }
        if (result.status.equals(PurchaseResult.Status.OK)) {
            // Hands the purchase token to SavePurchaseTask, started with no arguments.
            SavePurchaseTask(
                requireContext(), result.purchaseToken
            ).execute(*arrayOfNulls(0))
            val activity = getActivity()
            if (activity != null && this.collection != null) {
                val successIntent =
                    Intent("ShowSnackbarAction")
                successIntent.putExtra(
                    "SnackbarIDExtra",
                    PurchaseSuccessSnackbarPresenter.SNACKBAR_ID
                )
                requireContext()
                    .sendBroadcast(successIntent)
                // The first send goes out without a package. setPackage then limits the second
                // send to this app.
                successIntent.setPackage(requireContext().packageName)
                activity.sendBroadcast(successIntent)
            }

            // Each product object in the collection is passed to ActivityTracker, together with
            // the current activity.
            for (wf in this.collection!!.productObjects) {
                ActivityTracker.getInstance()
                    .track(activity, wf.getId())
            }
        } else {
            Log.e("CollectionGridFragment",
                "onIabPurchaseFinished received purchase failed")
        }

        // The sync command runs after successful and failed purchases alike, so the stored
        // transactions are refreshed either way.
        val ctx = activity
        if (ctx != null) {
            val rsIntent = Intent(ctx, RemoteSyncService::class.java)
            rsIntent.putExtra(
                "ExtraCMD",
                "CmdSyncParseTransactions"
            )
            KotlinUtil.safeStartService(ctx, rsIntent)
        }
    }


    /**
     * Creates each toolbar component on the first start with a context. Later starts only point
     * the existing components at the current collection.
     */
    final override fun onStart() {
        super.onStart()

        val context = context

        val currentCollection: WatchfaceCollection?
        synchronized(this) {
            currentCollection = this.collection
        }
        // An empty id stands for no collection, both at creation and in updates.
        val id = currentCollection?.objectId ?: ""

        if (this.listenerOne == null && context != null) {
            this.listenerOne =
                CollectionOptionsMenu(
                    context,
                    id
                )
        } else if (listenerOne != null) {
            (listenerOne as CollectionMenu).collectionId = id
        }

        // The info component is created even when the collection is null. Later updates to it are
        // skipped until a collection exists.
        if (this.listenerTwo == null && context != null) {
            this.listenerTwo =
                CollectionInfoToolbarComponent(context, currentCollection)
        } else if (listenerTwo != null && currentCollection != null) {
            (listenerTwo as CollectionInfoToolbarComponent).parentId = currentCollection.objectId
            (listenerTwo as CollectionInfoToolbarComponent).refresh()
            (listenerTwo as CollectionInfoToolbarComponent).collectionTitle = currentCollection.name
        }

        val cycling = cyclingReceivers
        // The receivers are registered only when the component is created, so each registration
        // happens once. onDestroy unregisters them.
        if (cycling == null && context != null) {
            this.cyclingReceivers =
                CollectionShuffleToolbarComponent(context, currentCollection)
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching the shuffle
            // receivers.
            KotlinUtil.safeInvoke(context) {
                ContextCompat.registerReceiver(this, (cyclingReceivers as ShuffleToolbarComponent).startedReceiver, StartedCyclingReceiver.STARTED_FILTER, ContextCompat.RECEIVER_NOT_EXPORTED)
            }
            KotlinUtil.safeInvoke(context) {
                ContextCompat.registerReceiver(this, (cyclingReceivers as ShuffleToolbarComponent).stoppedReceiver, StoppedCyclingReceiver.STOPPED_FILTER, ContextCompat.RECEIVER_NOT_EXPORTED)
            }
        } else if (cycling != null) {
            cycling.collection = currentCollection
        }
    }


    /**
     * Sets the Fragment's current collection.
     * @param newCollection - Collection to use.
     */
    fun setCollection(newCollection: WatchfaceCollection?, removeHeaderBeforeCollectionChange: Boolean) {
        // The whole swap runs under the fragment lock, so readers never see the barrier listener,
        // the wrapped collection and the loader out of step.
        synchronized(this) {
            val prevCollection = collection
            // Moves the barrier listener from the old collection to the new one. Setting the same
            // collection again removes the listener and then adds it back.
            if (prevCollection != null) {
                BarrierRegistry.forCollection(prevCollection.objectId).removeListener(
                    this@CollectionGridFragment
                )
            }

            if (newCollection != null) {
                BarrierRegistry.forCollection(newCollection.objectId).addListener(this)
            }
            this.collection = newCollection
            // Wraps a plain collection in a CachedCollection, and keeps one that is already
            // wrapped as it is.
            if (newCollection != null && newCollection !is CachedCollection) {
                this.collection = CachedCollection(newCollection)
            }
            // The share item shares the collection that is set.
            listenerOne?.collectionId = newCollection?.objectId ?: ""
            // Skipped until createView has built the holder.
            val header = collectionHeaderHolder
            if (header != null) {

                val context = activity
                val instance = BillingManager.getInstance()

                // The handler receives the collection as passed in, not the CachedCollection
                // wrapper stored in the field.
                val handler = PurchaseClickHandler()
                handler.billingManager = instance
                handler.listener = this
                handler.activity = context
                handler.collection = newCollection
                header.purchaseHandler = handler
                collectionHeaderHolder!!.bind(newCollection)
            }

            val context = activity
            if (context != null) {
                // Only a loader that already exists is updated. A loader created later picks up
                // the collection in onCreateLoader.
                val existingLoader =
                    LoaderManager.getInstance(this)
                        .getLoader<Any>(CollectionWatchfacesLoader.LOADER_ID)
                if (existingLoader is CollectionWatchfacesLoader) {
                    existingLoader.setCollection(this.collection)
                }
            }

            if (this.collection != null) {
                // A store-update subscription is added on every call with a collection, and all of
                // them are disposed together in onDestroy.
                // Store updates (purchases, prices) redraw the grid's rows while the fragment is added.
                subscriptions.add(
                    StoreAccess.getInstance().updates
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter { isAdded }
                        .subscribe({ this.adapter?.notifyDataSetChanged() }, { e: Throwable -> Log.w("CollectionGridFragment", "Store update failed.", e) })
                )
            }

            // Redraws the current rows and then asks the base class to reload the grid for the new
            // collection.
            val adapter1 = this.adapter
            adapter1?.notifyDataSetChanged()

            this.refreshGrid()

            val view = findGridView(
                getView()
            )
            if (view != null) {
                // The action bar fade needs a ComponentToolbarActivity. If the bar or the
                // back-arrow drawable is missing, CollectionScrollListener receives null instead
                // of a fade listener.
                if (context != null && context is ComponentToolbarActivity) {
                    val ab = context.supportActionBar
                    val homeAsUp = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_white_24dp)
                    val scrollListener = CollectionScrollListener(
                        if (ab != null && homeAsUp != null)
                            ActionBarFadeOutScrollListener(
                                ab, homeAsUp, this
                            )
                        else null
                    )
                    view.setOnScrollListener(scrollListener)
                }
                view.requestLayout()
                view.invalidate()
            }

        }
    }

    /**
     * Calls onStart first so the three components exist. It returns shuffle, info and options,
     * followed by any sort items; an entry is null if its component could not be created for lack
     * of a context.
     */
    public final override fun getTabItems(activity: Activity): List<Any?> {
        this.onStart()
        val receivers: MutableList<Any?> =
            ArrayList()
        receivers.add(this.cyclingReceivers)
        receivers.add(this.listenerTwo)
        receivers.add(this.listenerOne)
        receivers.addAll(getSortOptions(activity))
        return receivers
    }

    /** The toolbar items that pick the grid's order (none for a plain collection). */
    open fun getSortOptions(activity: Activity): List<Any?> = ArrayList()

    /** The order changed: the toolbar takes the sort items again. */
    open fun updateSortOptions() {
        (activity as? ComponentToolbarActivity)?.setComponentProvider(this)
    }


    /**
     * For example, an action bar alpha of 0.25 gives the button an alpha of 0.75.
     */
    final override fun onAlphaChanged(alpha: Float) {
        if (fadeTargetView != null) {
            fadeTargetView!!.alpha = 1f - alpha
        }
    }


    /**
     * Adds the barrier listener, refreshes the grid and registers the presenters. It then replays
     * the stored collection: setCollection(null) removes the listener just added, and
     * setCollection(collection) adds it back and rebinds the header, the loader and the store
     * updates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (this.collection != null) {
            BarrierRegistry.forCollection(collection!!.objectId).addListener(this)
        }

        this.refreshGrid()

        firstPresenter?.register()
        secondPresenter?.register()
        thirdPresenter?.register()

        val collection = this.collection
        if (collection != null) {
            this.setCollection(null, true)
            this.setCollection(collection, false)

            // The view event is logged only for a named collection while a context exists.
            if (collection.name != null) {
                val context = context
                if (context != null) {
                    val storeSKU = collection.effectiveGooglePlayId

                    val props = JSONObject()
                    val applicationContext = context.applicationContext
                    val name = collection.name
                    // Each property has its own try, so a JSONException on one still leaves the
                    // other two in the event.
                    try {
                        props.put("Collection Name", name)
                    } catch (e: JSONException) {
                        Log.w("CollectionGridFragment",
                            "Failed to add property to event due to Exception; ignoring.", e)
                    }
                    val collectionId = collection.objectId
                    try {
                        props.put("Collection ID", collectionId)
                    } catch (e: JSONException) {
                        Log.w("CollectionGridFragment",
                            "Failed to add property to event due to Exception; ignoring.", e)
                    }
                    try {
                        props.put("Store SKU", storeSKU)
                    } catch (e: JSONException) {
                        Log.w("CollectionGridFragment",
                            "Failed to add property to event due to Exception; ignoring.", e)
                    }

                    // The event is skipped if getInstance returns null.
                    AnalyticsTracker.getInstance(applicationContext)
                        ?.logEvent("Store Collection View", props)
                }
            }
        }
    }


    /**
     * The base view is created under the fragment lock. The floating action button becomes the
     * view that onAlphaChanged fades.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var rootView: View?
        synchronized(this) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
            if (rootView != null) {
                this.fadeTargetView =
                    rootView!!.findViewById(R.id.float_action_button)
            }
        }

        return rootView
    }


    /**
     * Disposes the subscriptions, detaches from the current collection's barrier and unregisters
     * the shuffle receivers and the snackbar presenters.
     */
    override fun onDestroy() {
        super.onDestroy()

        subscriptions.dispose()

        if (this.collection != null) {
            BarrierRegistry.forCollection(collection!!.objectId).removeListener(this)
        }

        val context = context
        val toolbar: ShuffleToolbarComponent? = cyclingReceivers
        if (toolbar != null && context != null) {
            // The receivers were registered in onStart only when the component was created, so
            // they are unregistered only when that component exists. safeInvoke is called here
            // with Log.WARN.
            KotlinUtil.safeInvoke(context, Log.WARN) { unregisterReceiver(toolbar.startedReceiver) }
            KotlinUtil.safeInvoke(context, Log.WARN) { unregisterReceiver(toolbar.stoppedReceiver) }
        }


        firstPresenter?.unregister()
        secondPresenter?.unregister()
        thirdPresenter?.unregister()
    }
}
