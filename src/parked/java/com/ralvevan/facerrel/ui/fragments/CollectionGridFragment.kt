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
import android.widget.FrameLayout

import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.ui.listener.ActionBarFadeOutScrollListener
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.ralvevan.facerrel.sync.RemoteSyncService
import com.ralvevan.facerrel.sync.local.cycler.StartedCyclingReceiver
import com.ralvevan.facerrel.sync.local.cycler.StoppedCyclingReceiver
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import com.ralvevan.facerrel.ui.activities.ComponentToolbarActivity
import com.ralvevan.facerrel.ui.activities.IndividualWatchDetailActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import com.ralvevan.facerrel.ui.toolbar.component.ShuffleToolbarComponent

import `in`.srain.cube.views.GridViewWithHeaderAndFooter

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import unnamed.ActivityTracker
import unnamed.Analytics2
import unnamed.AnalyticsEvents
import unnamed.BillingManager
import unnamed.C30
import unnamed.CachedCollection
import unnamed.CallbackBarrier
import unnamed.Ci
import unnamed.Collection2
import unnamed.CollectionHeaderHolder
import unnamed.CollectionHeaderLayout
import unnamed.CollectionInfoToolbarComponent
import unnamed.CollectionMenu
import unnamed.CollectionOptionsMenu
import unnamed.CollectionShuffleToolbarComponent
import unnamed.CollectionStates
import unnamed.CollectionWatchfacesLoader
import unnamed.Di
import unnamed.GridViewPresenter
import unnamed.PurchaseClickHandler
import unnamed.PurchaseErrorSnackbarPresenter
import unnamed.PurchaseFinishedListener
import unnamed.PurchaseResult
import unnamed.PurchaseSuccessSnackbarPresenter
import unnamed.RootViewPresenter
import unnamed.SavePurchaseTask
import unnamed.StoreAccess
import unnamed.StringFormatter
import unnamed.WatchboxListAdapter
import unnamed.WatchfaceItem
import unnamed.WatchfaceRowBinder
import unnamed.a4
import unnamed.e80
import unnamed.gV1
import unnamed.in_2
import unnamed.iv1
import unnamed.kv1

open class CollectionGridFragment : BaseWatchfaceListFragment(), PurchaseFinishedListener,
    ActionBarFadeOutScrollListener.OnAlphaChangeListener {
    var collection: Collection2? = null
    var collectionOrigin: String? = null
    var collectionHeaderHolder: CollectionHeaderHolder? = null
    var collectionHeader: View? = null
    var fadeTargetView: View? = null
    var gridView: GridViewWithHeaderAndFooter? = null

    var firstPresenter: RootViewPresenter? = null
    var secondPresenter: GridViewPresenter? = null
    var thirdPresenter: PurchaseErrorSnackbarPresenter? = null

    var listenerOne: CollectionOptionsMenu? = null
    var listenerTwo: CollectionInfoToolbarComponent? = null
    var cyclingReceivers: CollectionShuffleToolbarComponent? = null

    val subscriptions =
        C30()


    final override fun getLoaderId(): Int {
        return CollectionWatchfacesLoader.LOADER_ID
    }

    final override fun J0() {
        this.m0 = true
    }


    /**
     * Only CollectionWatchfacesLoader.LOADER_ID gets a loader; any other id returns null. The
     * collection is read under the fragment lock. If no collection is set yet, the loader starts
     * without one, and setCollection pushes it in later.
     */
    final override fun onCreateLoader(id: Int): iv1<*>? {
        if (id == CollectionWatchfacesLoader.LOADER_ID) {
            val context = g0()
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
            val collection: Collection2?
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


    var adapter: WatchboxListAdapter? = null


    /**
     * The adapter is created once and reused. Without a context this returns null and nothing is
     * cached.
     */
    final override fun createAdapter(): WatchboxListAdapter? {
        val context = g0()
        if (context != null) {
            if (this.adapter == null) {
                this.adapter = WatchboxListAdapter(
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
                val adapter: ArrayAdapter<*>?
                synchronized(this@CollectionGridFragment) {
                    adapter = this@CollectionGridFragment.adapter
                }
                if (adapter != null) {
                    var wr: WatchfaceItem? = null
                    try {
                        // A failing lookup or cast ignores the click entirely.
                        wr = adapter.getItem(position) as WatchfaceItem?
                    } catch (e: Exception) {
                        return
                    }

                    val intent: Intent?
                    if ("production".lowercase(Locale.getDefault()).contains("individual") || "release".lowercase(
                            Locale.getDefault()
                        ).contains("individual")
                    ) {
                        intent = Intent(e0(), IndividualWatchDetailActivity::class.java)
                    } else {
                        intent = Intent(e0(), WatchfaceDetailActivity::class.java)
                    }

                    // WatchfaceID is only added for an in-range position; otherwise the detail
                    // screen opens without it.
                    if (wr != null && adapter.count > position && position >= 0) {
                        intent!!.putExtra("WatchfaceID", wr.getId())
                    }

                    val wq: Collection2?
                    synchronized(this@CollectionGridFragment) {
                        wq = this@CollectionGridFragment.collection
                    }
                    if (wq != null) {
                        intent.putExtra("ParentCollectionIDExtra", wq.getId())
                    }

                    // A null or empty origin gives "Collection Grid". Otherwise the origin is
                    // combined with " Collection Grid", e.g. "Featured" gives "Featured Collection
                    // Grid".
                    intent.putExtra(
                        "AnalyticsOriginExtra",
                        if ((collectionOrigin == null || collectionOrigin!!.isEmpty())) "Collection Grid" else StringFormatter.concat(
                            StringBuilder(), collectionOrigin, " Collection Grid"
                        )
                    )

                    val activity = e0()
                    // With no activity attached, nothing is started.
                    if (activity != null) {
                        if (activity is BottomNavBarActivity) {
                            intent.putExtra(
                                "BottomNavBarclickOrigin",
                                activity.currentTag
                            )
                        }
                        synchronized(this@CollectionGridFragment) {
                            if (mode != null) {
                                intent.putExtra(
                                    "MyWatchfacesModeExtra",
                                    mode.toString()
                                )
                            }
                        }

                        activity.startActivity(intent)
                    }
                }
            }
        }
    }


    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_collection_grid, container, false)
        val grid = findGridView(rootView)
        // Only a GridViewWithHeaderAndFooter is kept. Otherwise gridView stays null and the header
        // is not added.
        if (grid != null && grid is GridViewWithHeaderAndFooter) {
            this.gridView = grid
        }

        val context = g0()
        if (context != null) {
            collectionHeaderHolder = CollectionHeaderHolder(
                context,
                LayoutInflater.from(context).inflate(CollectionHeaderLayout().layoutId, null, false)
            )
            this.collectionHeader = inflater.inflate(R.layout.header_collection_details, null, false)
            // The header holder joins subscriptions, so z0 disposes it together with the store
            // subscriptions.
            subscriptions.a(collectionHeaderHolder!!)
            val headerGrid = gridView
            if (headerGrid != null) {
                headerGrid.b(collectionHeaderHolder!!.itemView)

                // Wrap the header in a full-width container and register it with the grid.
                val header = this.collectionHeader!!
                val gridAdapter = headerGrid.adapter
                // Headers can only be added before setAdapter, unless the adapter is already the
                // grid's own wrapper type. Otherwise this throws.
                if (gridAdapter != null && gridAdapter !is GridViewWithHeaderAndFooter.c) {
                    throw IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.")
                }
                val layoutParams = header.layoutParams
                val headerInfo = GridViewWithHeaderAndFooter.a()
                val headerContainer = headerGrid.b(headerGrid.context)
                // The grid lays the container out as a list child, so the container needs
                // AbsListView params. The header keeps the same width and height inside it.
                if (layoutParams != null) {
                    header.layoutParams = FrameLayout.LayoutParams(layoutParams.width, layoutParams.height)
                    headerContainer.layoutParams = AbsListView.LayoutParams(layoutParams.width, layoutParams.height)
                }
                headerContainer.addView(header)
                headerInfo.a = header
                headerInfo.b = headerContainer
                headerInfo.c = true
                headerGrid.f.add(headerInfo)
                // An existing wrapper adapter must be told about the new header, or the header
                // will not appear until the next data change.
                if (gridAdapter != null) {
                    (gridAdapter as GridViewWithHeaderAndFooter.c).a.notifyChanged()
                }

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

        // These presenters are started here, started again in w0, and stopped in z0.
        this.firstPresenter =
            RootViewPresenter(rootView)
        firstPresenter!!.start()
        this.secondPresenter =
            GridViewPresenter(rootView)
        secondPresenter!!.start()
        this.thirdPresenter =
            PurchaseErrorSnackbarPresenter(rootView)
        thirdPresenter!!.start()

        return rootView
    }


    /**
     * Any positive item count shows the header. For zero or a negative count, the result is
     * whether the collection's state is not hidden, and with no collection it is false. For
     * example, count 0 with a hidden state gives false.
     */
    public final override fun updateHeaderVisibility(localBroadcastRefreshFirst: Int): Boolean {
        var showHeader: Boolean

        val collection: Collection2?
        synchronized(this) {
            collection = this.collection
        }
        if (collection != null) {
            val heightPref: CallbackBarrier =
                CollectionStates.get(collection.getId())
            synchronized(heightPref) { showHeader = !heightPref.hidden }
        } else {
            showHeader = false
        }

        if (localBroadcastRefreshFirst <= 0) {
            return showHeader
        }

        return true
    }


    /**
     * Null data counts as zero items. The returned visibility is not used here.
     */
    final override fun F(iv: iv1<List<WatchfaceItem?>?>?, data: List<WatchfaceItem?>?) {
        synchronized(this) {
            super.F(iv, data)
            var size = 0
            if (data != null) {
                size = data.size
            }
            this.updateHeaderVisibility(size)
        }
    }

    final override fun onPurchaseFinished(sku: String?, result: PurchaseResult) {
        if (!result.status.equals(PurchaseResult.Status.OK)) {
            Log.e(javaClass.simpleName, result.message)
            // A cancelled purchase is only logged; other failures broadcast the error snackbar
            // with the response code and message.
            if (result.status != PurchaseResult.Status.CANCELED) {
                val intent = Intent("ShowSnackbarAction")
                intent.putExtra(
                    "SnackbarIDExtra",
                    PurchaseErrorSnackbarPresenter.SNACKBAR_ID
                )
                intent.putExtra("result_code", result.responseCode)
                intent.putExtra("error_message", result.message)
                g0()
                    .sendBroadcast(intent)
            }
        }
        if (result.status.equals(PurchaseResult.Status.OK)) {
            SavePurchaseTask(
                g0(), result.purchase
            ).execute(*arrayOfNulls(0))
            val activity = g0()
            if (activity != null && this.collection != null) {
                val successIntent =
                    Intent("ShowSnackbarAction")
                successIntent.putExtra(
                    "SnackbarIDExtra",
                    PurchaseSuccessSnackbarPresenter.SNACKBAR_ID
                )
                // The same intent goes out twice, first with no package set, then restricted to
                // this app's package.
                g0()
                    .sendBroadcast(successIntent)
                successIntent.setPackage(g0().packageName)
                activity.sendBroadcast(successIntent)
            }

            // A successful purchase assumes a collection is set, because this loop dereferences it
            // unconditionally.
            for (wf in this.collection!!.getWatchfaces()) {
                ActivityTracker.getInstance()
                    .track(e0(), wf.getId())
            }
        } else {
            Log.e("CollectionGridFragment",
                "onIabPurchaseFinished received purchase failed")
        }

        // A transaction sync is requested after every outcome, including cancellation.
        val ctx = e0()
        if (ctx != null) {
            val rsIntent = Intent(ctx, RemoteSyncService::class.java)
            rsIntent.putExtra(
                "ExtraCMD",
                "CmdSyncParseTransactions"
            )
            KotlinUtil.safeStartService(ctx, rsIntent)
        }
    }


    final override fun onStart() {
        super.onStart()

        val context = g0()

        val wq: Collection2?
        synchronized(this) {
            wq = this.collection
        }
        // With no collection, the menus receive an empty id.
        val id = wq?.getId() ?: ""

        // Each component is created once, on the first start that has a context. Later starts only
        // update it with the current collection.
        if (this.listenerOne == null && context != null) {
            this.listenerOne =
                CollectionOptionsMenu(
                    context,
                    id
                )
        } else if (listenerOne != null) {
            (listenerOne as CollectionMenu).collectionId = id
        }

        if (this.listenerTwo == null && context != null) {
            this.listenerTwo =
                CollectionInfoToolbarComponent(context, wq)
        } else if (listenerTwo != null && wq != null) {
            (listenerTwo as CollectionInfoToolbarComponent).parentId = wq.getId()
            (listenerTwo as CollectionInfoToolbarComponent).refresh()
            (listenerTwo as CollectionInfoToolbarComponent).collectionTitle = wq.getName()
        }

        val cycling = cyclingReceivers
        // The receivers are registered only when the component is created, so each registration
        // happens once. z0 unregisters them.
        if (cycling == null && context != null) {
            this.cyclingReceivers =
                CollectionShuffleToolbarComponent(context, wq)
            KotlinUtil.safeInvoke(context) {
                ContextCompat.registerReceiver(this, (cyclingReceivers as ShuffleToolbarComponent).startedReceiver, StartedCyclingReceiver.DEFAULT_FILTER, ContextCompat.RECEIVER_NOT_EXPORTED)
            }
            KotlinUtil.safeInvoke(context) {
                ContextCompat.registerReceiver(this, (cyclingReceivers as ShuffleToolbarComponent).stoppedReceiver, StoppedCyclingReceiver.DEFAULT_FILTER, ContextCompat.RECEIVER_NOT_EXPORTED)
            }
        } else if (cycling != null) {
            cycling.collection = wq
        }
    }


    /**
     * Sets the Fragment's current collection.
     * @param wq - Collection to use.
     */
    fun setCollection(wq: Collection2?, removeHeaderBeforeCollectionChange: Boolean) {
        synchronized(this) {
            val prevCollection = collection
            if (prevCollection != null) {
                CollectionStates.get(prevCollection.getId()).removeListener(
                    this@CollectionGridFragment
                )
            }

            if (wq != null) {
                CollectionStates.get(wq.getId()).addListener(this)
            }
            this.collection = wq
            if (wq != null && wq !is CachedCollection) {
                this.collection = CachedCollection(wq)
            }
            val header = collectionHeaderHolder
            if (header != null) {

                val context = e0()
                val instance = BillingManager.getInstance()

                val handler = PurchaseClickHandler()
                handler.billingManager = instance
                handler.listener = this
                handler.activity = context
                handler.collection = wq
                header.purchaseHandler = handler
                collectionHeaderHolder!!.bind(wq)
            }

            val context = e0()
            if (context != null) {
                val existingLoader =
                    kv1.a(this)
                        .d(CollectionWatchfacesLoader.LOADER_ID)
                if (existingLoader is CollectionWatchfacesLoader) {
                    // A loader that is already running gets the stored (wrapped) collection, so it
                    // does not keep loading the old one.
                    existingLoader.setCollection(this.collection)
                }
            }

            if (this.collection != null) {
                // A store-update subscription is added on every call with a collection, and all of
                // them are disposed together in z0.
                subscriptions.a(
                    gV1(
                        StoreAccess.getInstance().updates.h(
                            in_2.a()
                        ), Ci(this, 4)
                    ).m(Di(this, 2), a4(2))
                )
            }

            val adapter1 = this.adapter
            adapter1?.notifyDataSetChanged()

            this.refreshGrid()

            val view = findGridView(
                o0
            )
            if (view != null) {
                if (context != null && context is ComponentToolbarActivity) {
                    val ab = context.o0()
                    val homeAsUp = e80.getDrawable(context, R.drawable.ic_arrow_back_white_24dp)
                    // Without an action bar, the scroll listener is built with null and nothing
                    // fades.
                    val scrollListener = CollectionScrollListener(
                        if (ab != null)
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
     * onStart runs first so the components exist. Entries are still null when no context was
     * available. The order is shuffle, info, options.
     */
    public final override fun collectSubscribers(context: Activity?): MutableList<*>? {
        this.onStart()
        val receivers: MutableList<Any?> =
            ArrayList()
        receivers.add(this.cyclingReceivers)
        receivers.add(this.listenerTwo)
        receivers.add(this.listenerOne)
        return receivers
    }


    final override fun onAlphaChanged(alpha: Float) {
        if (fadeTargetView != null) {
            // The fade target moves opposite to the action bar: alpha 0.25 gives it 0.75.
            fadeTargetView!!.alpha = 1f - alpha
        }
    }


    final override fun w0(savedInstanceState: Bundle?) {
        super.w0(savedInstanceState)

        if (this.collection != null) {
            CollectionStates.get(collection!!.getId()).addListener(this)
        }

        this.refreshGrid()

        firstPresenter?.start()
        secondPresenter?.start()
        thirdPresenter?.start()

        val collection = this.collection
        if (collection != null) {
            // Clearing and then re-setting the collection rebinds the header, loader, subscription
            // and scroll listener. The collection is already a CachedCollection, so it is not
            // wrapped again.
            this.setCollection(null, true)
            this.setCollection(collection, false)

            if (collection.getName() != null) {
                val context = g0()
                if (context != null) {
                    val storeSKU = collection.getSku()

                    val props = JSONObject()
                    val applicationContext = context.applicationContext
                    val name = collection.getName()
                    // Each property is added separately, so one failure does not drop the others
                    // from the event.
                    try {
                        props.put("Collection Name", name)
                    } catch (e: JSONException) {
                        Log.w(AnalyticsEvents::class.java.simpleName,
                            "Failed to add property to event due to Exception; ignoring.", e)
                    }
                    val collectionId = collection.getId()
                    try {
                        props.put("Collection ID", collectionId)
                    } catch (e: JSONException) {
                        Log.w(AnalyticsEvents::class.java.simpleName,
                            "Failed to add property to event due to Exception; ignoring.", e)
                    }
                    try {
                        props.put("Store SKU", storeSKU)
                    } catch (e: JSONException) {
                        Log.w(AnalyticsEvents::class.java.simpleName,
                            "Failed to add property to event due to Exception; ignoring.", e)
                    }

                    Analytics2.getInstance(applicationContext)
                        .track("Store Collection View", props)
                }
            }
        }
    }


    final override fun y0(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var rootView: View?
        synchronized(this) {
            rootView = super.y0(inflater, container, savedInstanceState)
            if (rootView != null) {
                // This is null if the layout has no float_action_button, and onAlphaChanged then
                // does nothing.
                this.fadeTargetView =
                    rootView!!.findViewById(R.id.float_action_button)
            }
        }

        return rootView
    }


    /**
     * Teardown undoes what onStart, onCreateView and setCollection registered: subscriptions, the
     * state listener, both receivers and the presenters.
     */
    final override fun z0() {
        this.m0 = true

        subscriptions.dispose()

        if (this.collection != null) {
            CollectionStates.get(collection!!.getId()).removeListener(this)
        }

        val context = g0()
        val toolbar: ShuffleToolbarComponent? = cyclingReceivers
        if (toolbar != null && context != null) {
            KotlinUtil.safeInvoke(context, Log.WARN) { unregisterReceiver(toolbar.startedReceiver) }
            KotlinUtil.safeInvoke(context, Log.WARN) { unregisterReceiver(toolbar.stoppedReceiver) }
        }


        if (firstPresenter != null) {
            firstPresenter!!.stop()
        }
        if (secondPresenter != null) {
            secondPresenter!!.stop()
        }
        if (thirdPresenter != null) {
            thirdPresenter!!.stop()
        }
    }
}
