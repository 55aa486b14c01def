package com.ralvevan.facerrel.ui.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import java.io.File
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.parse.ParseQuery
import com.parse.ParseUser
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.engine.style.ThemeStyleLookup
import com.ralvevan.facerrel.lib.file.extraction.reader.StringReader
import com.ralvevan.facerrel.theme.ops.ReadFileOperation
import com.ralvevan.facerrel.ui.views.customization.CustomizeView
import com.ralvevan.facerrel.ui.views.WatchfaceDetailScrollView
import com.ralvevan.facerrel.ui.views.comments.WatchfaceCommentLayout
import com.ralvevan.facerrel.ui.views.syncbutton.SyncButtonStateContainer
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import purchase.PurchaseResult
import purchase.PurchaseResultListener
import unnamed.BillingManager
import unnamed.RecyclerAdapterItem
import unnamed.ScrollListener
import unnamed.StateTransition
import unnamed.SyncCtaState
import unnamed.SyncProgress
import unnamed.UserProfile
import unnamed.Watchface
import unnamed.WatchfaceDetailNavigation
import unnamed.WatchfaceComment
import unnamed.WatchfaceDetailViewModel
import unnamed.WatchfaceItem
import unnamed.WatchfaceSender
import unnamed.WatchfaceStorage
import unnamed.WatchfaceSyncState

/**
 * The view-based detail of one face that the legacy detail activities host: its preview, title,
 * author, description and features, and the sync or buy button that the host's
 * [WatchfaceDetailViewModel] resolves for the signed-in user and the connected watch.
 */
open class WatchfaceDetailFragment : Fragment() {

    /** Which my-faces action the screen offers; the host sets it from its intent. */
    var myWatchfacesMode: MyWatchfacesMode? = null

    /** The mode that [applyPendingMode] falls back to when the host set none. */
    @get:Synchronized
    open val pendingMode: MyWatchfacesMode
        get() = MyWatchfacesMode.NONE

    /** The collection the face was opened from, if any. */
    var parentCollectionId: String? = null
    var isFromCollectionDeepLink: Boolean = false

    lateinit var likeHeartView: View
    lateinit var promptView: View
    lateinit var sharePromptView: TextView
    lateinit var authorHintView: TextView
    lateinit var emptyStateLayout: View
    lateinit var syncButton: SyncButtonStateContainer
    /** The face's comments, with the button that opens the comment screen. */
    lateinit var commentLayout: WatchfaceCommentLayout
    private lateinit var previewView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var featuresView: TextView
    private lateinit var authorImageView: ImageView

    var shareMenuItem: MenuItem? = null

    /** The face's colour panel, where the layout has one (hidden until a subclass opens it). */
    var customizeView: CustomizeView? = null
    var scrollView: WatchfaceDetailScrollView? = null

    /** Whether the face can be customised, so the customise button may show. */
    @get:Synchronized @set:Synchronized
    var actionButtonEnabled: Boolean = false

    /** The action bar background's alpha (0-255), which follows the detail's scroll. */
    @JvmField
    var headerAlpha: Float = 0f

    /** Loads the author's picture (by the author's user id) into the header. */
    val bitmapLoader = AuthorImageLoader()

    private val viewModel: WatchfaceDetailViewModel by activityViewModel()
    private var loadedFace: Watchface? = null

    /** A comment written on the comment screen shows up in the list. */
    private val commentWrittenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadedFace?.let { loadComments(it.id) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateViewRestored(inflater, container, savedInstanceState)

    /** Inflates the detail and looks up its views; subclasses add their own handlers after it. */
    open fun onCreateViewRestored(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_watchface_detail, container, false) as WatchfaceDetailScrollView
        root.setOnScrollListener(ScrollListener(this))
        previewView = root.findViewById(R.id.watchface_preview)
        titleView = root.findViewById(R.id.watchface_title)
        authorHintView = root.findViewById(R.id.author_name)
        authorImageView = root.findViewById(R.id.author_badge_image)
        descriptionView = root.findViewById(R.id.watchface_description)
        featuresView = root.findViewById(R.id.feature_recycler)
        likeHeartView = root.findViewById(R.id.like_heart_view)
        promptView = root.findViewById(R.id.open_app_prompt)
        sharePromptView = root.findViewById(R.id.share_prompt)
        emptyStateLayout = root.findViewById(R.id.empty)
        syncButton = root.findViewById(R.id.sync_button_state_container)
        syncButton.readyToSyncState.setOnClickListener { onSyncButtonClicked() }
        syncButton.purchaseState.setOnClickListener { onSyncButtonClicked() }
        syncButton.premiumOnlyState.setOnClickListener { onSyncButtonClicked() }
        commentLayout = root.findViewById(R.id.comment_layout)
        commentLayout.setWriteReviewClickListener(WriteReviewListener(this))
        customizeView = root.findViewById(R.id.customize_view)
        scrollView = root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ContextCompat.registerReceiver(requireContext(), commentWrittenReceiver, IntentFilter("actionCommentWritten"), ContextCompat.RECEIVER_NOT_EXPORTED)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.loadedWatchface.collect { showLoadedFace(it) } }
                launch { viewModel.syncState.collect { showSyncState(it) } }
                launch {
                    viewModel.navigationEvent.collect { navigation ->
                        if (navigation is WatchfaceDetailNavigation.OpenPlatformSync) {
                            WatchfaceSender.send(requireContext(), navigation.watchface.id, navigation.platform)
                        }
                    }
                }
            }
        }
    }

    /** A face the screen loaded: shown, then handed to the subclass's hooks. */
    private fun showLoadedFace(watchface: Watchface) {
        bindWatchface(watchface)
        updateFeatureGrid(watchface)
        // The face's theme styles come from the options.json in its legacy folder (read once; a face without one has none).
        if (!RenderEnvironment.getInstance().hasThemeStyles(watchface.id)) runCatching {
            val optionsJson = ReadFileOperation(requireContext(), StringReader())
                .execute(WatchfaceStorage.getInstance(requireContext()).faceFile(watchface.id).absolutePath + File.separator + "options.json")
            RenderEnvironment.getInstance().addThemeStyles(watchface.id, ThemeStyleLookup.parseOptions(requireContext(), JSONArray(optionsJson), watchface.id))
        }
        initViewModel(watchface)
        onWatchfaceChanged(watchface)
        // A face with theme styles can be customised.
        if (RenderEnvironment.getInstance().hasThemeStyles(watchface.id)) {
            actionButtonEnabled = true
            showActionButton()
        }
    }

    /** The loader of faces read from Parse for a screen that reads them itself; none (-1) in the plain detail. */
    open fun getLoaderId(): Int = -1

    open fun onCreateLoader(id: Int, args: Bundle?): Loader<List<WatchfaceItem>>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        super.onActivityCreated(savedInstanceState)
        if (getLoaderId() >= 0) {
            LoaderManager.getInstance(this).initLoader(getLoaderId(), null, object : LoaderManager.LoaderCallbacks<List<WatchfaceItem>> {
                override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<WatchfaceItem>> = this@WatchfaceDetailFragment.onCreateLoader(id, args)!!
                override fun onLoadFinished(loader: Loader<List<WatchfaceItem>>, data: List<WatchfaceItem>?) {
                    data?.firstOrNull()?.let { bindWatchface(it) }
                }
                override fun onLoaderReset(loader: Loader<List<WatchfaceItem>>) {}
            })
        }
    }

    /** Called with the face's id once its view model may be made. */
    open fun initViewModel(watchface: Watchface) {}

    /** Called each time the shown face is (re)loaded. */
    open fun onWatchfaceChanged(watchface: Watchface?) {}

    /** Shows the customise button (the face has theme styles). */
    open fun showActionButton() {}

    /** Returns the screen to its view mode. */
    open fun resetViewState() {}

    /** Shows or hides the sync control under the preview. */
    open fun setTurboVisibility(visibility: Int) {
        syncButton.visibility = visibility
    }

    override fun onDestroyView() {
        requireContext().unregisterReceiver(commentWrittenReceiver)
        super.onDestroyView()
    }

    /** Shows a face that the host's view model loaded. */
    fun bindWatchface(watchface: Watchface) {
        loadedFace = watchface
        showFace(watchface.title, watchface.user.displayName, watchface.roundPreview.url, watchface.watchfaceDescription)
        if (view != null) {
            commentLayout.setWatchface(watchface)
            loadComments(watchface.id)
        }
    }

    /** The face shown, once loaded; the comment screen writes on it. */
    fun getWatchface(): Watchface? = loadedFace

    /** Reads the face's comments from the server into the comment list. */
    private fun loadComments(watchfaceId: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val comments = withContext(Dispatchers.IO) {
                runCatching { WatchfaceComment.fetchForWatchface(watchfaceId) }.getOrNull()
            }
            if (comments != null && view != null) {
                commentLayout.setComments(comments)
            }
        }
    }

    /** Shows a face read from Parse (the local datastore after a sync). */
    fun bindWatchface(watchface: WatchfaceItem) {
        showFace(watchface.getTitle(), watchface.getOwnerName(), watchface.preview?.url, watchface.description)
    }

    fun updateFeatureGrid(watchface: Watchface) = showFeatures(watchface.featureList)

    fun updateFeatureGrid(watchface: WatchfaceItem) = showFeatures(watchface.getFeatures())

    private fun showFace(title: String?, author: String?, previewUrl: String?, description: String?) {
        if (view == null) return
        emptyStateLayout.visibility = View.GONE
        titleView.text = title
        authorHintView.text = author
        descriptionView.text = description
        descriptionView.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!previewUrl.isNullOrEmpty()) {
            Picasso.get().load(previewUrl).into(previewView)
        }
    }

    private fun showFeatures(features: List<String>) {
        if (view == null) return
        featuresView.text = features.joinToString(", ")
        featuresView.visibility = if (features.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Shows the state view of the sync button that the face's sync state calls for; the others hide. */
    private fun showSyncState(state: WatchfaceSyncState) {
        if (view == null) return
        val cta = state.cta
        syncButton.visibility = if (cta is SyncCtaState.Hidden) View.GONE else View.VISIBLE
        val idle = state.progress == SyncProgress.Idle || state.progress == SyncProgress.Redirected
        val shown: View = when (cta) {
            SyncCtaState.Sync, SyncCtaState.Synced, SyncCtaState.Hidden -> if (idle) syncButton.readyToSyncState else syncButton.isSyncingState
            SyncCtaState.Syncing -> syncButton.isSyncingState
            is SyncCtaState.Purchase -> syncButton.purchaseState.also {
                it.findViewById<TextView>(R.id.price_text).text = getString(R.string.detail_buy_for, cta.offer)
            }
            is SyncCtaState.Unsupported -> syncButton.notAvailableSyncState.also { syncButton.showMessage(cta.message) }
            // A premium face that needs Premium: the button opens the premium offer.
            is SyncCtaState.Message -> (if (loadedFace?.isPremium == true) syncButton.premiumOnlyState else syncButton.invalidState)
                .also { syncButton.showMessage(cta.message) }
        }
        listOf(syncButton.readyToSyncState, syncButton.isSyncingState, syncButton.purchaseState, syncButton.premiumOnlyState,
            syncButton.notAvailableSyncState, syncButton.invalidState, syncButton.errorState).forEach {
            it.updateVisibility(if (it === shown) StateTransition.CURRENT else StateTransition.NEXT)
        }
        syncButton.tag = cta
    }

    private fun onSyncButtonClicked() {
        val face = loadedFace ?: return
        when (syncButton.tag) {
            is SyncCtaState.Purchase -> {
                val host = requireActivity()
                BillingManager.getInstance().launchPurchaseFlow(host, face.googlePlayId, host as PurchaseResultListener)
            }
            is SyncCtaState.Message -> if (face.isPremium) GoPremiumClickListener(this).onClick(syncButton)
            else -> viewModel.onSyncClicked()
        }
    }

    /**
     * Takes [pendingMode] as the screen's my-faces mode when the host set none. The menu code
     * calls it too, so it must not rebuild the menu itself.
     */
    fun applyPendingMode() {
        if (myWatchfacesMode == null) {
            myWatchfacesMode = pendingMode
        }
    }

    /** Asks the view model again for the face's sync state, e.g. when a watch was connected meanwhile. */
    fun refreshRenderState() {
        loadedFace?.let { viewModel.fetchWatchface(it.id) }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        addMenuItems(menu, inflater)
    }

    /** Adds the screen's own menu items. */
    open fun addMenuItems(menu: Menu, menuInflater: MenuInflater) {
    }

    /** The items of the detail's tab strip; none in the plain detail. */
    open fun getTabItems(activity: Activity): List<RecyclerAdapterItem?> = ArrayList()

    /** A finished purchase refreshes the buy button into the sync button. */
    open fun onPurchaseResult(sku: String?, purchaseResult: PurchaseResult) {
        when (purchaseResult.status) {
            PurchaseResult.Status.CANCELED -> Unit
            PurchaseResult.Status.ERROR -> {
                // The buy button's message line tells why; this screen has no snackbar.
                if (view != null) syncButton.showMessage(purchaseResult.message)
                viewModel.onPurchaseFailed(purchaseResult.responseCode)
            }
            PurchaseResult.Status.OK -> viewModel.onPurchaseCompleted()
        }
    }

    companion object {
        /** Shows the host's action bar over the transparent detail with this background alpha. */
        @JvmStatic
        fun applyHeaderAlpha(fragment: WatchfaceDetailFragment, alpha: Int) {
            val activity = fragment.activity as? AppCompatActivity ?: return
            val bar = activity.supportActionBar ?: return
            val background = ColorDrawable(ContextCompat.getColor(activity, R.color.toolbar_background))
            background.alpha = alpha
            bar.setBackgroundDrawable(background)
        }
    }

    /** The comment list's write button: opens the comment screen for this detail's face. */
    class WriteReviewListener(@JvmField val fragment: WatchfaceDetailFragment) : WatchfaceCommentLayout.WriteReviewClickListener

    /** Loads a user's profile picture into the detail's author badge. */
    inner class AuthorImageLoader {
        fun execute(userIds: Array<String?>) {
            val userId = userIds.firstOrNull() ?: return
            ParseQuery.getQuery(ParseUser::class.java).getInBackground(userId) { user, e ->
                val url = if (e == null && user != null) UserProfile.fileUrlOf(user) else null
                if (!url.isNullOrEmpty() && view != null) {
                    Picasso.get().load(url).into(authorImageView)
                }
            }
        }
    }
}
