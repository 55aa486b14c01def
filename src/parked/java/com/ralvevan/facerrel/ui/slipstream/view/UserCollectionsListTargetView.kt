package com.ralvevan.facerrel.ui.slipstream.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseTargetView
import com.ralvevan.facerrel.ui.activities.CollectionProductListActivity

import unnamed.BaseViewHolder2
import unnamed.ObservableChain2
import unnamed.ObserverWrapper
import unnamed.SchedulerProvider
import unnamed.SpinnerRecyclerView
import unnamed.WatchboxAdapter
import unnamed.WatchfaceInfo

/**
 * Custom [BaseTargetView] that shows a list of user collections in a [RecyclerView].
 */
open class UserCollectionsListTargetView : BaseTargetView {
    /**
     * These match the View constructors, so the view can be created in code or inflated from XML.
     */
    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet,
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttrs: Int,
    ) : super(context, attrs, defStyleAttrs)

    /**
     * The [RecyclerView] that displays the collections.
     */
    val recyclerView: RecyclerView? by lazy {
        // Resolved on first access. It is null when the inflated layout has no view with this ID.
        findViewById(getListViewID())
    }

    /**
     * The target that drives the [recyclerView], or null if there is no [recyclerView].
     */
    val target: ObserverWrapper<WatchfaceInfo>? by lazy {
        // Built once on first access. Because it is lazy, the listener properties declared below
        // are set by then, unless this runs during construction.
        if (recyclerView != null) {
            val target =
                SpinnerRecyclerView<WatchfaceInfo>(
                    context = context,
                    recyclerView = recyclerView!!,
                )
            target.transformer =
                WatchboxAdapter(
                    onItemClickListener = onItemClickListener,
                    onItemRemovedListener = onRemovedListener,
                )
            // Detached placeholder views keep these non-null when the layout lacks the no-data
            // views.
            target.noDataTitle = rootView?.findViewById<View>(R.id.noDataTitle) ?: View(context)
            target.noDataSubTitle = rootView?.findViewById<View>(R.id.noDataSubTitle) ?: View(context)

            ObserverWrapper(target = target).apply {
                initialize()
            }
        } else {
            null
        }
    }

    /**
     * Opens the [CollectionProductListActivity] for a clicked collection.
     */
    val onItemClickListener =
        BaseViewHolder2.Listener<WatchfaceInfo> { context, collection ->
            openCollectionProducts(context, collection)
        }

    /**
     * Removes the given collection from the list held by [target], refreshes it and updates the
     * target's state.
     */
    val onRemovedListener: (WatchfaceInfo) -> Unit =
        { collection ->
            (target?.target as? SpinnerRecyclerView<WatchfaceInfo>)?.let { spinnerTarget ->
                val listAdapter = spinnerTarget.listAdapter
                listAdapter.items.remove(collection)
                listAdapter.refresh()
                // After the removal the count may be 0.
                spinnerTarget.hasItems = listAdapter.items.count > 0
                spinnerTarget.setSpinnerState(true)
            }
        }

    /**
     * Subscribes the [target] to the given [ObservableChain2] on the main thread.
     */
    final override fun setData(data: Any?) {
        // Null data does nothing, and a non-null value of another type throws ClassCastException.
        val dataChain = data as ObservableChain2?
        target?.apply {
            if (dataChain != null) {
                // Results are delivered on the main thread because the target updates views. Each
                // call adds another subscription.
                dataChain.observeOn(SchedulerProvider.mainThread()).subscribe(this)
            }
        }
    }

    override fun getLayoutID(): Int = R.layout.view_target_user_collections

    /**
     * ID of the [RecyclerView] inside the layout.
     */
    fun getListViewID(): Int = R.id.collectionRecyclerView

    companion object {
        /**
         * Launches the [CollectionProductListActivity] for the given [collection].
         */
        fun openCollectionProducts(
            context: Context,
            collection: WatchfaceInfo,
        ) {
            Intent(context, CollectionProductListActivity::class.java).apply {
                // Pass the collectionID to the activity.
                putExtra("StoreCollectionID", collection.title)
                // Pass an extra to the activity informing it that this intent originated from a
                // click in the user collection list.
                putExtra("CollectionProductListActivityOriginExtra", "User Collections Tab")
                // Pass the bottom nav bar click origin to the activity.
                putExtra("BottomNavBarclickOrigin", context.getString(R.string.bottom_nav_bar_user_collections))
                // Start the CollectionProductListActivity.
                context.startActivity(this)
            }
        }
    }
}
