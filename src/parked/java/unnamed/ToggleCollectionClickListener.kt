/*
 * Handles taps on a toggle that follows or unfollows a store collection. A checked toggle first
 * broadcasts a snackbar limited to this app's package. With a signed-in account, the add or remove
 * request runs on the io scheduler, and its parsed response updates the store before it reaches
 * resultConsumer on the main thread. Without an account, the toggle is flipped back and a
 * not-signed-in snackbar is broadcast.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ToggleButton

class ToggleCollectionClickListener(
    val collection: WatchfaceInfo,
    val context: Context,
    v: StateFactory,
    val resultConsumer: Consumer2,
    val store: CollectionStore
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Clicks from a null view or any view that is not a ToggleButton are ignored.
        if (view != null && view is ToggleButton) {
            val isChecked = view.isChecked()
            val watchfaceDetails = Session.instance.currentAccount()
            if (isChecked) {
                val intent = Intent("ShowSnackbarAction")
                intent.putExtra("SnackbarIDExtra", FollowButtonViewHolder.viewType)
                intent.putExtra("StoreCollectionID", collection.getTitle())
                intent.putExtra("StoreCollectionName", collection.name)
                intent.setPackage(context.packageName)
                // This broadcast is sent before the account check, so it also goes out when the
                // toggle is then reverted.
                context.sendBroadcast(intent)
            }
            if (watchfaceDetails != null) {
                val title = collection.getTitle()
                val source = Emitter(
                    StoreSubscription(
                        context,
                        watchfaceDetails,
                        if (isChecked) EditMode.ADD else EditMode.REMOVE,
                        title
                    )
                ).subscribeOn(ThemeHolder2.io)
                // The store callback runs for each item before the switch to the main thread.
                // Errors are handled only by the final observer's error consumer.
                MappedSource(source, ResponseFunction(ResponseParser()))
                    .doOnEach(
                        CallbackConsumer(StoreUpdateCallback(this.store, this.context, 0)),
                        ErrorHandler3.emptyConsumer,
                        ErrorHandler3.emptyAction
                    )
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(CallbackObserver(this.resultConsumer, ErrorHandler3.errorConsumer, ErrorHandler3.emptyAction))
                return
            }
            // xor true negates the value, restoring the state the toggle had before the tap.
            view.isChecked = isChecked xor true
            val intent = Intent("ShowSnackbarAction")
            intent.putExtra("SnackbarIDExtra", SnackbarMessages.notSignedIn)
            intent.setPackage(context.getPackageName())
            context.sendBroadcast(intent)
        }
    }
}
