/*
 * Shows a category's favourite watchfaces in a grid and keeps the grid in step with app
 * broadcasts. createContent builds the grid and stores it in view. onStart registers a receiver
 * for "UserEventAction", which removes a successfully updated watchface or clears all items on
 * logout. onStop drops view, and onDestroy unregisters the receiver.
 */
package unnamed

import androidx.core.content.ContextCompat
import com.ralvevan.facerrel.lib.utils.KotlinUtil

import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseTargetView
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.ralvevan.facerrel.ui.slipstream.view.WatchboxGridTargetView
import com.ralvevan.facerrel.ui.views.shuffle.WatchboxShuffleBanner

class FavoritesWatchboxPage(context: Context, private val category: String) : SpinnerPresenter<WatchboxGridTargetView>(context) {

  /**
   * Reads the companion value, so every instance of this page reports the same id.
   */
  override val pageId: Int
    get() = Companion.pageId

  private val updateReceiver = WatchfaceUpdateReceiver()

  // BroadcastReceiver that removes a successfully updated watchface from the grid and clears the grid on logout
  private inner class WatchfaceUpdateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      /*
       * Update has occurred; however, we only want to update the list if it was successful.
       * If it was unsuccessful we will not do anything.
       */
      if (intent.hasExtra("WatchfaceID") && intent.hasExtra("WasUpdateSuccessful")) {
        if (intent.getBooleanExtra("WasUpdateSuccessful", false)) {
          val watchfaceId: String? = intent.getStringExtra("WatchfaceID")
          // The local copy lets the is-check smart-cast view. A null view, as after onStop, skips
          // the update, and a null WatchfaceID returns early.
          val view = view
          if (view is WatchboxGridTargetView) {
            view.removeItemById(watchfaceId ?: return)
          }
        }
      } else if (intent.hasExtra("LoggedOutExtra")) {
        /* User has been logged out, so we must clear all items */
        val view = view
        if (view is WatchboxGridTargetView) {
          view.clearItems()
        }
      }
    }
  }

  override fun createContent(col: Int): BaseTargetView<*>? {
    val mContext = context
    if (mContext != null) {
      val options = ViewOptions(mContext)
      options.columnIndex.set(0)
      options.showHeader = true
      val targetView = GridTargetView<Any?>(mContext, options, category)
      // Storing the grid in view is what lets the receiver reach it; until this runs, broadcasts
      // change nothing.
      view = targetView
      return targetView
    }
    return null
  }

  override fun onStart() {
    super.onStart()
    val filter = IntentFilter()
    filter.addAction("UserEventAction")
    // RECEIVER_NOT_EXPORTED means broadcasts from other apps never reach updateReceiver.
    KotlinUtil.safeInvoke(context) { ContextCompat.registerReceiver(this, updateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED) }
  }

  override fun onStop() {
    // The receiver stays registered until onDestroy, so clearing view here turns later broadcasts
    // into no-ops.
    view = null
  }

  override fun configureView(view: WatchboxGridTargetView) {
    // Empty-state texts and icon
    context?.let { context ->
        view.setEmptyTitle(context.getString(R.string.favorite_watchbox_empty_library_state_title))
        view.setEmptyDescription(context.getString(R.string.favorite_watchbox_empty_library_state_label))
        view.setEmptyIcon(R.drawable.ic_heart192px, false)
    }
    view.setCycleType(WatchboxShuffleBanner.CycleType.FAVORITES)
  }

  override fun onDestroy() {
    super.onDestroy()
    KotlinUtil.safeInvoke(context) { unregisterReceiver(updateReceiver) }
  }

  companion object {
    @JvmField
    val pageId: Int = IdGenerator.counter.getAndIncrement()
  }
}
