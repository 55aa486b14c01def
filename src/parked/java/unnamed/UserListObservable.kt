/*
 * Loads collections for the session's user id on subscription, emits them and then completes; any
 * exception is sent as an error instead. As a predicate, it accepts pairs whose first element
 * equals the grid fragment's collection id.
 */
package unnamed

import android.content.Context
import android.util.Pair
import com.ralvevan.facerrel.ui.fragments.CollectionGridFragment

class UserListObservable (
	val `this$0`: Any
) : PredicateCallback, ObservableSource {

    override fun subscribe(emitter: Emitter.Subscriber) {
        val userId: String = Session.instance.userId()
        val fetcher = UserCollectionsFetcher(`this$0` as Context)
        try {
            val items = fetcher.get(userId)
            // A null result skips onNext but still completes.
            if (items != null) {
                emitter.onNext(items)
            }
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    override fun test(`object`: Any): Boolean {
        return (`object` as Pair<String, Any?>).first as String == (`this$0` as CollectionGridFragment).collection.getId()
    }
}
