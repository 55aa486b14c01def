/*
 * Shows a store collection as a header (image, name, description, face count) above a
 * CollectionGridFragment. Four presenters are bound to the root view in onCreate. The collection
 * ID is then taken from a parcelled collection or an ID extra and loaded in the background.
 * onCollectionLoaded pushes the loaded fields into the presenters and the grid. The presenters are
 * started again on each resume and destroyed in onDestroy along with the disposables. Activity
 * results are forwarded to the grid fragment.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.view.View
import background.BackgroundTask
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.fragments.MyWatchfacesMode
import com.ralvevan.facerrel.ui.fragments.CollectionGridFragment
import io.reactivex.disposables.CompositeDisposable
import unnamed.CollectionLoader
import unnamed.DescriptionPresenter
import unnamed.HeaderPresenter
import unnamed.NamePresenter
import unnamed.NavigationHandler
import unnamed.NavigationHandlers
import unnamed.ProductPresenter
import unnamed.WatchfaceCollection

open class CollectionProductListActivity : BottomNavBarActivity() {
    private var storeCollection: WatchfaceCollection? = null
    private val disposables: CompositeDisposable = CompositeDisposable()
    private var productPresenter: ProductPresenter? = null
    private var headerPresenter: HeaderPresenter? = null
    private var namePresenter: NamePresenter? = null
    private var descriptionPresenter: DescriptionPresenter? = null

    override fun isAuthorWatchfaceListMode(): Boolean {
        // An IndividualCollectionActivity subclass reports false; every other instance reports
        // true.
        return this !is IndividualCollectionActivity
    }

    final override fun isTransparentLayout(): Boolean {
        return true
    }

    /** The screen's layout: a collection's header above its grid. */
    open fun getLayoutId(): Int = R.layout.activity_collection_detail

    /**
     * Success goes to onCollectionLoaded. A failure is only logged, so the header and grid keep
     * what they showed before.
     */
    fun loadCollection(collectionId: String) {
        val loader = CollectionLoader(this, collectionId)
        val callback = object : BackgroundTask.ResultCallback() {
            override fun onResult(result: Any?) {
                onCollectionLoaded(result as WatchfaceCollection)
            }
        }
        BackgroundTask.submit(loader).build(callback, object : BackgroundTask.ErrorCallback() {
            override fun onError(throwable: Throwable) {
                Log.w(TAG_CollectionProductListActivity, "Could not load collection $collectionId", throwable)
            }
        })
    }

    /** The collection is read: the header shows its name and the grid its faces. */
    fun onCollectionLoaded(collection: WatchfaceCollection) {
        // Each presenter is null if the root view was missing, and the safe calls then skip it.
        // Both the name and description presenters show the name as title and the object ID as
        // subtitle.
        storeCollection = collection
        headerPresenter?.imageUrl = collection.heroArtUrl
        productPresenter?.count = collection.totalWatchfaceCount
        namePresenter?.title = collection.name
        namePresenter?.subtitle = collection.objectId
        descriptionPresenter?.title = collection.name
        descriptionPresenter?.subtitle = collection.objectId
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_product_grid) as CollectionGridFragment?
        fragment?.setCollection(collection, false)
    }

    final override fun getNavigationHandler(): NavigationHandler {
        return NavigationHandlers.create(this)
    }

    /**
     * The grid fragment gets every result after the superclass, whatever the request code.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_product_grid) as CollectionGridFragment?
        fragment?.onActivityResult(requestCode, resultCode, intent)
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val intent = this.getIntent()
        // Int.MIN_VALUE is 0x80000000, the window flag that lets the window draw the system bar
        // backgrounds. This fits the transparent layout this class reports.
        getWindow().addFlags(Int.MIN_VALUE)
        // The content view must be set before any findViewById below. A subclass overriding
        // getLayoutId must keep the root and grid fragment IDs.
        setContentView(getLayoutId())
        setNavBarVisible(false)
        val findViewById = findViewById<View>(R.id.activity_collection_detail_root)
        if (findViewById != null) {
            // All four presenters share the same root view and are started right away. They are
            // started again in onResume, so start must tolerate repeated calls.
            HeaderPresenter(findViewById).also { this.headerPresenter = it }.start()
            ProductPresenter(findViewById).also { this.productPresenter = it }.start()
            NamePresenter(findViewById, 0).also { this.namePresenter = it }.start()
            DescriptionPresenter(findViewById).also { this.descriptionPresenter = it }.start()
            val collection: WatchfaceCollection? = this.storeCollection
            if (collection != null) {
                this.namePresenter!!.title = collection.name
                this.namePresenter!!.subtitle = this.storeCollection!!.objectId
            }

            val collection2: WatchfaceCollection? = this.storeCollection
            if (collection2 != null) {
                this.descriptionPresenter!!.title = collection2.name
                this.descriptionPresenter!!.subtitle = this.storeCollection!!.objectId
            }
        } else {
            Log.e(
                TAG_CollectionProductListActivity,
                "Root View was null; this shouldn't be possible."
            )
        }
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowTitleEnabled(false)
            supportActionBar.title = ""
        }
        var collection: WatchfaceCollection? = null
        // Both extras are read. A parcelled collection wins over the ID extra, and even then it is
        // reloaded by its objectId rather than shown directly.
        val universalCollectionId: String? =
            if (intent != null && intent.hasExtra("StoreCollectionID")) intent.getStringExtra(
                "StoreCollectionID"
            ) else null
        if (intent != null && intent.hasExtra("StoreCollection")) {
            // If un-parcelling fails, the error is logged and collection stays null, so loading
            // falls back to the ID extra if one exists.
            try {
                collection = intent.getParcelableExtra<Parcelable>("StoreCollection") as WatchfaceCollection?
            } catch (e: Exception) {
                Log.w(
                    TAG_CollectionProductListActivity,
                    "Encountered an Exception while attempting to un-parcel a StoreCollection; skipping.",
                    e
                )
            }
        }
        // The grid fragment is looked up once and may be null; every use below is guarded.
        val fragment =
            supportFragmentManager.findFragmentById(R.id.fragment_product_grid) as CollectionGridFragment?
        if (collection != null) {
            this.loadCollection(collection.objectId)
        } else if (universalCollectionId != null) {
            this.loadCollection(universalCollectionId)
        }
        if (fragment != null && intent != null && intent.hasExtra("CollectionProductListActivityOriginExtra")) {
            fragment.collectionOrigin = intent.getStringExtra("CollectionProductListActivityOriginExtra")
        }
        if (fragment != null) {
            // The fragment's mode is guarded by the fragment itself.
            synchronized(fragment) {
                fragment.mode = MyWatchfacesMode.ADD
            }
            fragment.refreshGrid()
            setComponentProvider(fragment)
        }

        // The title is cleared again after setup, on both the toolbar and the action bar.
        setToolbarTitle("")
        val supportActionBar2 = supportActionBar
        if (supportActionBar2 != null) {
            supportActionBar2.title = ""
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // The disposables are disposed before the presenters are torn down. Each presenter that
        // was created gets destroy.
        this.disposables.dispose()
        val productPresenter = this.productPresenter
        productPresenter?.destroy()

        val headerPresenter = this.headerPresenter
        headerPresenter?.destroy()

        val namePresenter = this.namePresenter
        namePresenter?.destroy()

        val descriptionPresenter = this.descriptionPresenter
        descriptionPresenter?.destroy()

    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Only the Up button is handled here. It goes through the back dispatcher, so any
        // registered back callbacks run as for a system back.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem)
        }
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    final override fun onResume() {
        super.onResume()
        // The presenters are restarted on every resume, including the first one right after
        // onCreate has already started them.
        val productPresenter = this.productPresenter
        productPresenter?.start()
        val headerPresenter = this.headerPresenter
        headerPresenter?.start()
        val namePresenter = this.namePresenter
        namePresenter?.start()
        val descriptionPresenter = this.descriptionPresenter
        descriptionPresenter?.start()

    }

    companion object {
        private val TAG_CollectionProductListActivity: String =
            "CollectionProductListActivity"
    }
}
