package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AbsListView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.ralvevan.facerrel.lib.ui.AbsIntentSnackbar
import com.ralvevan.facerrel.lib.ui.listener.ActionBarFadeOutScrollListener
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import purchase.PurchaseResultListener
import background.BackgroundTask

/** A collection whose faces are read once and kept (the grid reads them again on every bind). */
class CachedCollection(private val source: WatchfaceCollection) : WatchfaceCollection by source {
    private val faces: List<WatchfaceItem> by lazy { source.productObjects }

    override fun getProductObjects(): List<WatchfaceItem> = faces
}

/** What changes in the store: each purchase that is saved ticks [updates], so the lists redraw their rows. */
class StoreAccess private constructor() {
    val updates: PublishSubject<Any> = PublishSubject.create()

    companion object {
        private val instance = StoreAccess()

        @JvmStatic
        fun getInstance(): StoreAccess = instance
    }
}

/** Records a store purchase on the server as a Transaction of the signed-in user. */
class SavePurchaseTask(@Suppress("UNUSED_PARAMETER") context: Context, private val purchaseToken: String?) {
    fun execute(@Suppress("UNUSED_PARAMETER") vararg params: Any?) {
        val user = ParseUser.getCurrentUser()
        val token = purchaseToken
        if (user == null || token == null) return
        val transaction = ParseObject("Transaction")
        transaction.put("purchaseToken", token)
        transaction.put("user", user)
        transaction.saveInBackground { e ->
            if (e != null) Log.w(SavePurchaseTask::class.java.simpleName, "Could not save the purchase", e)
            StoreAccess.getInstance().updates.onNext(token)
        }
    }
}

/** Buys a collection: a tap on its price starts the store's purchase flow; the result goes to [listener]. */
class PurchaseClickHandler : View.OnClickListener {
    var billingManager: BillingManager? = null
    var listener: PurchaseResultListener? = null
    var activity: Activity? = null
    var collection: WatchfaceCollection? = null

    override fun onClick(v: View) {
        val activity = activity ?: return
        val listener = listener ?: return
        val sku = collection?.effectiveGooglePlayId ?: return
        billingManager?.launchPurchaseFlow(activity, sku, listener)
    }
}

/** The header above a collection's faces: its name, designer, description and, for a paid one, its buy button. */
class CollectionHeaderHolder(private val context: Context, val itemView: View) : Disposable {
    var purchaseHandler: PurchaseClickHandler? = null
    private var disposed = false

    fun bind(collection: WatchfaceCollection?) {
        if (disposed) return
        itemView.findViewById<TextView>(R.id.collection_header_title).text = collection?.name
        itemView.findViewById<TextView>(R.id.collection_header_author).text = collection?.creatorName
        itemView.findViewById<TextView>(R.id.collection_header_description).text = collection?.description
        val buy = itemView.findViewById<Button>(R.id.collection_header_buy)
        val paid = !collection?.effectiveGooglePlayId.isNullOrEmpty()
        buy.visibility = if (paid) View.VISIBLE else View.GONE
        buy.text = context.getString(R.string.option_view_price)
        buy.setOnClickListener(purchaseHandler)
    }

    override fun dispose() {
        disposed = true
        itemView.findViewById<Button>(R.id.collection_header_buy)?.setOnClickListener(null)
    }

    override fun isDisposed(): Boolean = disposed
}

/** The toolbar's info item of a collection: it shows the collection's name and description. */
class CollectionInfoToolbarComponent(private val context: Context, collection: WatchfaceCollection?) : RecyclerAdapterItem {
    var parentId: String? = collection?.objectId
    var collectionTitle: String? = collection?.name
    private var description: String? = collection?.description

    /** Reads the collection anew (after it changed), so that the dialog shows what it holds now. */
    fun refresh() {
        val id = parentId ?: return
        BackgroundTask.submit(object : BackgroundTask.Job {
            override fun call(): Any = ParseQuery.getQuery(ParseCollection::class.java).get(id)
        }).build(object : BackgroundTask.ResultCallback() {
            override fun onResult(result: Any?) {
                (result as? WatchfaceCollection)?.let { collectionTitle = it.name; description = it.description }
            }
        }, object : BackgroundTask.ErrorCallback() {
            override fun onError(throwable: Throwable) {
                Log.w(CollectionInfoToolbarComponent::class.java.simpleName, "Could not read collection $id", throwable)
            }
        })
    }

    override fun isMenuItemId(itemId: Int): Boolean = itemId == R.id.menu_collection_info

    override fun addMenuItem(inflater: MenuInflater, menu: Menu): MenuItem =
        menu.add(Menu.NONE, R.id.menu_collection_info, Menu.NONE, R.string.collection_info)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)

    override fun updateMenuItem(menuItem: MenuItem) {
        menuItem.isVisible = parentId != null
    }

    override fun onItemSelected(item: MenuItem): Boolean {
        AlertDialog.Builder(context)
            .setTitle(collectionTitle)
            .setMessage(description)
            .setPositiveButton(android.R.string.ok, null)
            .show()
        return true
    }
}

/** Fades the action bar in as the collection grid scrolls down (none without an action bar). */
class CollectionScrollListener(private val fade: ActionBarFadeOutScrollListener?) : AbsListView.OnScrollListener {
    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        val first = view.getChildAt(0) ?: return
        fade?.updateAlphaForScroll(firstVisibleItem * first.height - first.top)
    }
}

/** A snackbar over [anchor] for one ShowSnackbarAction id, while registered. */
abstract class SnackbarPresenter(private val anchor: View) : AbsIntentSnackbar() {
    protected abstract val text: Int

    fun register() {
        AbsIntentSnackbar.register(anchor.context.applicationContext)
        attach()
    }

    fun unregister() {
        unattach()
    }

    override fun show(context: Context, intent: Intent) {
        Snackbar.make(anchor, text, Snackbar.LENGTH_LONG).show()
    }
}

/** Tells that a purchase went through. */
class PurchaseSuccessSnackbarPresenter(anchor: View) : SnackbarPresenter(anchor) {
    override val text = R.string.purchase_success
    override fun getSnackbarID(): Int = SNACKBAR_ID

    companion object {
        const val SNACKBAR_ID = 7303
    }
}

/** Tells that a face of the list was added to the user's collection. */
class AddedToCollectionSnackbarPresenter(anchor: View) : SnackbarPresenter(anchor) {
    override val text = R.string.added_to_collection
    override fun getSnackbarID(): Int = SnackbarType.ADDED_TO_COLLECTION
}

/** Reads one collection, with its faces and designer, by its id. */
class CollectionLoader(@Suppress("UNUSED_PARAMETER") context: Context, private val collectionId: String) : BackgroundTask.Job {
    override fun call(): Any =
        ParseQuery.getQuery(ParseCollection::class.java).include("products").include("user").get(collectionId)
}
