package com.ralvevan.facerrel.ui.toolbar.component

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.sync.local.cycler.StartedCyclingReceiver
import com.ralvevan.facerrel.sync.local.cycler.StoppedCyclingReceiver
import com.ralvevan.facerrel.sync.shuffle.CollectionShuffleController
import com.ralvevan.facerrel.ui.dialog.ShuffleDialogFactory
import unnamed.AppServices
import unnamed.BottomNavHost
import unnamed.ContextHolder
import unnamed.Observers
import unnamed.ShuffleHost
import unnamed.ToolbarMenuInflater

/**
 * Subclasses must also implement ShuffleHost. Several members cast this to it and would throw
 * ClassCastException otherwise.
 */
abstract class ShuffleToolbarComponent(context: Context) : ContextHolder(context) {
    val shuffleCallback: ShuffleDialogFactory.Callback
    val startedCyclingReceiver: StartedCyclingReceiver
    val stoppedCyclingReceiver: StoppedCyclingReceiver

    init {
        val lazyServices = AppServices.lazyInstance
        Observers.register(AppServices.holder.get().components().store.current().value)

        shuffleCallback = object : ShuffleDialogFactory.Callback {
            override fun call() {
                // If the host has no collection when the dialog confirms, nothing starts.
                val host = this@ShuffleToolbarComponent as ShuffleHost
                val collection = host.collection ?: return
                CollectionShuffleController.startShuffle(host.context, collection)
            }
        }

        startedCyclingReceiver = object : StartedCyclingReceiver() {
            override fun onStartedCycling() {
                // Update the Menu Item of the held and the constructing context
                (this@ShuffleToolbarComponent.context as? BottomNavHost)?.invalidate()
                (context as? BottomNavHost)?.invalidate()
            }
        }

        stoppedCyclingReceiver = object : StoppedCyclingReceiver() {
            override fun onStoppedCycling(flag: Boolean) {
                // Update the Menu Item of the held and the constructing context
                (this@ShuffleToolbarComponent.context as? BottomNavHost)?.invalidate()
                (context as? BottomNavHost)?.invalidate()
            }
        }
    }

    abstract val isPremium: Boolean

    override fun isToolbarItem(itemId: Int): Boolean {
        return itemId == R.id.menu_toolbar_shuffle_start || itemId == R.id.menu_toolbar_shuffle_stop
    }

    /**
     * The !! on the chosen item throws if shuffle_menu lacks that id.
     */
    override fun inflateMenu(inflater: ToolbarMenuInflater, menu: Menu): MenuItem {
        inflater.inflate(R.menu.shuffle_menu, menu)

        val start = menu.findItem(R.id.menu_toolbar_shuffle_start)
        val stop = menu.findItem(R.id.menu_toolbar_shuffle_stop)

        // At most one of start and stop is visible, chosen by isPremium; both are hidden when
        // shuffleVisible is false.
        start?.isVisible = (this as ShuffleHost).shuffleVisible && !isPremium
        stop?.isVisible = (this as ShuffleHost).shuffleVisible && isPremium

        // Return the stop or start button depending on isPremium
        return if (isPremium) stop!! else start!!
    }

    /**
     * Other item ids just follow shuffleVisible; a null item changes nothing.
     */
    override fun updateItemVisibility(item: MenuItem?) {
        // Start is shown when isPremium is false, stop when it is true
        val host = this as ShuffleHost
        val itemId = item?.itemId
        var visible = host.shuffleVisible
        if (itemId == R.id.menu_toolbar_shuffle_start) {
            visible = visible && !isPremium
        } else if (itemId == R.id.menu_toolbar_shuffle_stop) {
            visible = visible && isPremium
        }
        item?.isVisible = visible
    }

    override fun onItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        val ctx = context

        // Handle shuffle click
        if (itemId == R.id.menu_toolbar_shuffle_start) {
            // See if the user has already seen the prompt
            val shuffleDialogFactory = ShuffleDialogFactory(ctx)
            // A null preference counts as not seen, so the dialog is shown.
            val hasSeenDialog = shuffleDialogFactory.preferences.hasSeenShuffleDialog() as Boolean?
            if (hasSeenDialog ?: false) {
                // Start shuffling
                val host = this as ShuffleHost
                host.collection?.let {
                    CollectionShuffleController.startShuffle(host.context, it)
                }
            } else {
                // Show the shuffle dialog
                shuffleDialogFactory.showShuffleDialog(ctx, shuffleCallback)
            }
        } else if (itemId == R.id.menu_toolbar_shuffle_stop) {
            // Stop shuffling
            CollectionShuffleController.stopShuffle((this as ShuffleHost).context)
        }

        // Update the Menu Item
        (ctx as? BottomNavHost)?.invalidate()

        // Reports the selection as handled for every id, even ones neither branch acts on.
        return true
    }
}
