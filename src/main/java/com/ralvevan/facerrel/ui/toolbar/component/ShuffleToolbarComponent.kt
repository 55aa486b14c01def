package com.ralvevan.facerrel.ui.toolbar.component

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.sync.local.cycler.StartedCyclingReceiver
import com.ralvevan.facerrel.sync.local.cycler.StoppedCyclingReceiver
import com.ralvevan.facerrel.sync.shuffle.CollectionShuffleController
import com.ralvevan.facerrel.ui.dialog.ShuffleDialogFactory
import unnamed.BottomNavHost
import unnamed.RecyclerAdapterItem
import unnamed.ShuffleHost

/**
 * Subclasses must also implement ShuffleHost. Several members cast this to it and would throw
 * ClassCastException otherwise.
 */
abstract class ShuffleToolbarComponent(val context: Context) : RecyclerAdapterItem {
    val shuffleCallback: ShuffleDialogFactory.Callback
    val startedReceiver: StartedCyclingReceiver
    val stoppedReceiver: StoppedCyclingReceiver

    init {
        shuffleCallback = object : ShuffleDialogFactory.Callback {
            override fun call() {
                // If the host has no collection when the dialog confirms, nothing starts.
                val host = this@ShuffleToolbarComponent as ShuffleHost
                val collection = host.collection ?: return
                CollectionShuffleController.startShuffle(context, collection)
            }
        }

        startedReceiver = object : StartedCyclingReceiver() {
            override fun onCycleStarted() {
                // Update the Menu Item
                (context as? BottomNavHost)?.invalidate()
            }
        }

        stoppedReceiver = object : StoppedCyclingReceiver() {
            override fun onCycleStopped(isReplacing: Boolean) {
                // Update the Menu Item
                (context as? BottomNavHost)?.invalidate()
            }
        }
    }

    /** Whether the shuffle of this component's faces runs: the stop item shows, else the start item. */
    abstract fun isShuffleRunning(): Boolean

    override fun isMenuItemId(itemId: Int): Boolean {
        return itemId == R.id.menu_toolbar_shuffle_start || itemId == R.id.menu_toolbar_shuffle_stop
    }

    /**
     * The !! on the chosen item throws if shuffle_menu lacks that id.
     */
    override fun addMenuItem(inflater: MenuInflater, menu: Menu): MenuItem {
        inflater.inflate(R.menu.shuffle_menu, menu)

        val start = menu.findItem(R.id.menu_toolbar_shuffle_start)
        val stop = menu.findItem(R.id.menu_toolbar_shuffle_stop)

        // At most one of start and stop is visible, chosen by isShuffleRunning; both are hidden when
        // shuffleVisible is false.
        val running = isShuffleRunning()
        start?.isVisible = (this as ShuffleHost).shuffleVisible && !running
        stop?.isVisible = (this as ShuffleHost).shuffleVisible && running

        // Return the stop or start button depending on isShuffleRunning
        return if (running) stop!! else start!!
    }

    /**
     * Other item ids just follow shuffleVisible.
     */
    override fun updateMenuItem(menuItem: MenuItem) {
        // Start is shown when the shuffle is not running, stop when it is
        val host = this as ShuffleHost
        val itemId = menuItem.itemId
        var visible = host.shuffleVisible
        if (itemId == R.id.menu_toolbar_shuffle_start) {
            visible = visible && !isShuffleRunning()
        } else if (itemId == R.id.menu_toolbar_shuffle_stop) {
            visible = visible && isShuffleRunning()
        }
        menuItem.isVisible = visible
    }

    override fun onItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        val ctx = context

        // Handle shuffle click
        if (itemId == R.id.menu_toolbar_shuffle_start) {
            // See if the user has already seen the prompt
            val shuffleDialogFactory = ShuffleDialogFactory(ctx)
            // A null preference counts as not seen, so the dialog is shown.
            val hasSeenDialog = shuffleDialogFactory.preferences.get()
            if (hasSeenDialog ?: false) {
                // Start shuffling
                val host = this as ShuffleHost
                host.collection?.let {
                    CollectionShuffleController.startShuffle(ctx, it)
                }
            } else {
                // Show the shuffle dialog
                shuffleDialogFactory.showShuffleDialog(ctx, shuffleCallback)
            }
        } else if (itemId == R.id.menu_toolbar_shuffle_stop) {
            // Stop shuffling
            CollectionShuffleController.stopShuffle(ctx)
        }

        // Update the Menu Item
        (ctx as? BottomNavHost)?.invalidate()

        // Reports the selection as handled for every id, even ones neither branch acts on.
        return true
    }
}
