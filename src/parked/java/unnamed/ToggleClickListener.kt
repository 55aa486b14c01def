/*
 * Toggles a watch face's favourite flag on click. A signed-in user with a loaded header gets an
 * immediate state flip and a background request. Otherwise a context action runs on the main
 * thread. Every subscription is added to the disposable bag so that it is disposed with the bag.
 */
package unnamed

import android.content.Context
import android.view.View

class ToggleClickListener(
    @JvmField val favoriteState: StateLiveDataHolder,
    @JvmField val repository: WatchFaceRepository,
    @JvmField val context: Context,
    @JvmField val disposables: DisposableBag,
    @JvmField val view: View,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The current state must be a non-null Boolean or this cast throws.
        val isFavorite = this.favoriteState.state.current() as Boolean
        val watchFaceHeader = this.repository.watchFaceHeader.state.current() as WatchFaceHeader?
        // Toggling is only possible with a signed-in user
        val watchFaceHeader2 = if (UserSession.instance.currentUser() == null) null else watchFaceHeader
        if (watchFaceHeader2 != null) {
            // The flag is flipped before the request completes. isFavorite still holds the old
            // value, and that value is what the call receives.
            this.favoriteState.set(!isFavorite)
            val source = CallableSource(FavoriteToggleCall(isFavorite, this.context, watchFaceHeader2))
                .subscribeOn(RxSchedulers.io)
            val transformed = source.transform(LambdaAdapter(HeaderCallback(watchFaceHeader2, 2), 5))
            val observer = CallbackObserver(
                SuccessAdapter(FlagViewCallback(2, this.favoriteState, this.view), 3),
                ErrorAdapter(RxErrorLogger::onRxError, 3),
                RxFunctions.EMPTY_ACTION,
            )
            transformed.subscribe(observer)
            this.disposables.add(observer)
            return
        }
        // Reached both when no user is signed in and when no header is loaded.
        val action = SafeAction(ContextAction(this.context, 5))
        val completable: CompletableSource = ObserveOnCompletable(ActionCompletable(action), MainScheduler.get())
        val observer = EmptyObserver()
        completable.subscribe(observer)
        this.disposables.add(observer)
    }
}
