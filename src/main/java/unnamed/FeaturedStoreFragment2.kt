/*
 * Hosts a WebView showing the lite store page and switches between a loading view, the page and a
 * Compose error view according to LoadState values. FeaturedWebClient reports page start, finish
 * and errors by emitting into errorEvents, and a collector started in onViewCreated turns each
 * state into view visibilities. Because that flow replays its latest value, the client reads the
 * current state from its replay cache. A finished page also turns the toolbar's menu button into a
 * back button or the drawer button, depending on WebView history. onCreateView must run first,
 * since it assigns the binding that the other members use.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.ComponentToolbarActivity
import com.ralvevan.facerrel.ui.activities.MainActivity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeaturedStoreFragment2 : Fragment(), ActivitySourceProvider {
    /**
     * Resolved through Koin; onViewCreated calls establishWatchConnection each time a view is
     * created.
     */
    val featuredStoreViewModel: FeaturedStoreViewModel by viewModel()

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: WebViewLayoutBinding

    /**
     * With replay = 1, a collector that restarts at STARTED gets the latest state again, and
     * onPageFinished can read that state from replayCache.
     */
    val errorEvents = MutableSharedFlow<LoadState>(replay = 1)

    /**
     * Set by the error view's retry action and cleared in onPageFinished after clearHistory, so
     * Back cannot return to pages from before the failed load.
     */
    var clearHistoryPending: Boolean = false

    override fun onPause() {
        // Marks the app UI as not visible before the base pause runs; onResume sets it back to
        // visible.
        val lifecycleTracker : LifecycleTracker = App.getInstance().lifecycleTracker
        lifecycleTracker.isFacerRelVisible = false
        lifecycleTracker.activateObserver()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val lifecycleTracker : LifecycleTracker = App.getInstance().lifecycleTracker
        lifecycleTracker.isFacerRelVisible = true
        lifecycleTracker.activateObserver()

        // The host activity's toolbar is hidden because this fragment shows its own toolbar from
        // the binding.
        val activity = requireActivity()
        if(activity is ComponentToolbarActivity) {
            activity.hideToolbar()
            activity.setToolbarTitle("")
        }
        binding.toolbar.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        featuredStoreViewModel.establishWatchConnection()
        binding.titleView.text =
            getString(R.string.featured_store_loading, LITE_STORE_URL)

        // Back navigates the WebView history when possible, otherwise finishes the activity
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object: OnBackPressedCallback(true){
                override fun handleOnBackPressed() {
                    navigateBackOrFinish()
                }
            }  // When set to false we will use the system default behavior
        )

        // Collection is tied to the view lifecycle: it stops below STARTED and restarts on return,
        // receiving the replayed state again.
        lifecycleScope.launch {

            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                errorEvents.collect { errorType ->
                    when(errorType){
                        // Each state shows a different view: Loading shows the progress bar with
                        // the title text, Done shows only the WebView, and Error shows only the
                        // Compose error view.
                        LoadState.Loading -> {
                            binding.webView.visibility = View.GONE
                            binding.progressBar.visibility = View.VISIBLE
                            binding.titleView.visibility = View.VISIBLE
                            binding.composeView.visibility = View.GONE
                        }
                        LoadState.Done -> {
                            binding.webView.visibility = View.VISIBLE
                            binding.progressBar.visibility = View.GONE
                            binding.titleView.visibility = View.GONE
                            binding.composeView.visibility = View.GONE
                        }
                        LoadState.Error -> {
                            binding.webView.visibility = View.GONE
                            binding.progressBar.visibility = View.GONE
                            binding.titleView.visibility = View.GONE
                            binding.composeView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

    }

    /**
     * Shared by the back-press callback and by the toolbar button while the page has history.
     */
    fun navigateBackOrFinish() {
        if(binding.webView.canGoBack()) {
            binding.webView.goBack()
        }
        else {
            requireActivity().finish()
        }
    }

    /**
     * Runs from onCreateView, and again whenever a finished page has no history, so the menu
     * button opens the drawer once more.
     */
    fun setupToolbar() {
        val toolbar = binding.toolbar.apply {
            setMenuClickListener { onMenuClicked(this) }
            setPremiumUpgradeVisibility(View.GONE)
            setNotificationViewVisibility(View.GONE)
        }
        val userAppState = get<GetUserAppStateUseCase>().getUserAppState()
        // Badge the drawer icon until the lite drawer menu has been shown
        if(userAppState.getBoolean("didShowLiteDrawerMenu", false).not()) {
            toolbar.setBadgeToWffOnlyMode()
            toolbar.setDrawerBadgeVisibility(View.VISIBLE)
        }
        else toolbar.setDrawerBadgeVisibility(View.GONE)
    }

    /**
     * The menu button opens the drawer menu; once it has been shown, the drawer badge goes away
     * for good.
     */
    fun onMenuClicked(toolbar: com.ralvevan.facerrel.ui.views.CustomToolbarView) {
        requireActivity().openOptionsMenu()
        get<ModifyUserAppStateUseCase>().execute(ModifyUserAppStateUseCase.Action.SetFlag("didShowLiteDrawerMenu", true))
        toolbar.setDrawerBadgeVisibility(View.GONE)
    }

    companion object {
        /** The lite store's page; the loading text names it too. */
        const val LITE_STORE_URL = "https://bit.ly/example_lite_production"

        /**
         * Returns true only when the fragment's activity is MainActivity and an active network is
         * connected or connecting; any other host, or no active network, yields false.
         */
        fun isNetworkConnected(webView: FeaturedStoreFragment2): Boolean {
            val mContext = webView.activity
            if (mContext is MainActivity) {
                val connectivityManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null) {
                    return networkInfo.isConnectedOrConnecting
                }
            }
            return false
        }
    }

    /**
     * Holds the fragment to reach its binding, flow and flags; the fragment creates it lazily
     * through webClient.
     */
    class FeaturedWebClient constructor(val fragment : FeaturedStoreFragment2) : WebViewClient() {

        override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
            // Fires for every page start, including reloads, so the loading view appears again.
            fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.errorEvents.emit(LoadState.Loading) }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            if(fragment.isAdded) {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // With replay 1, the first cached value is the latest state. For example, if
                    // onReceivedError already emitted Error, this returns early and the error view
                    // stays on screen.
                    when(fragment.errorEvents.replayCache.firstOrNull()){
                        // Only a page that is still loading switches to the loaded state
                        is LoadState.Loading -> {}
                        else -> return@launch
                    }
                    // History is cleared before canGoBack is checked, so after a retry the toolbar
                    // shows the drawer button instead of a back arrow.
                    if(fragment.clearHistoryPending) {
                        // Drop the history left over from the previous load
                        fragment.binding.webView.clearHistory()
                        fragment.clearHistoryPending = false
                    }
                    fragment.errorEvents.emit(LoadState.Done)
                    // Example: after following one link, canGoBack is true and the button goes
                    // back; on the first page it is false and setupToolbar restores the drawer
                    // behaviour.
                    if(fragment.binding.webView.canGoBack()){
                        // While the page can go back, the menu icon acts as a back button
                        fragment.binding.toolbar.apply {
                            binding.menuButton.setImageResource(R.drawable.ic_back_2)
                            setMenuClickListener { fragment.navigateBackOrFinish() }
                            setDrawerBadgeVisibility(View.GONE)
                        }
                    }
                    else{
                        fragment.binding.toolbar.apply {
                            binding.menuButton.setImageResource(R.drawable.ic_pro_header_lite)
                        }
                        fragment.setupToolbar()
                    }
                }
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            val bypassConnectionCheck = fragment.allowedHosts.any {
                request?.url?.toString()?.startsWith(it) == true
            }
            if(bypassConnectionCheck || !isNetworkConnected(fragment)){
                if(fragment.isAdded)fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.errorEvents.emit(LoadState.Error) }
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Play store and mailto links are handed to another app with ACTION_VIEW. Returning
            // true keeps the WebView from loading them, and other URLs fall back to the default
            // handling.
            return if (request?.url?.toString()?.contains("play.google.com") == true || request?.url?.toString()?.startsWith("mailto:") == true) {
                val i = Intent(Intent.ACTION_VIEW, request?.url);
                try {
                    fragment.startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    // No installed app can open this link; the WebView stays on the current page
                }
                true
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    /**
     * Matched with startsWith in onReceivedError; the first prefix also covers LITE_STORE_URL.
     */
    val allowedHosts = listOf(
        "https://bit.ly",
        "https://hello.vendor.example",
        "https://www.vendor.example"
    )

    /**
     * Lazy, so the client is built on first use in onCreateView, after the fragment exists.
     */
    val webClient by lazy {
        FeaturedWebClient(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebViewLayoutBinding.inflate(inflater)
        // Disposes the composition when the view lifecycle is destroyed, not when the view
        // detaches.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )
        binding.composeView.setContent {
            MaterialTheme {
                ErrorMessage(message = stringResource(R.string.error_featured_store_retrieval)) {
                            // Emitting Loading before reload shows the progress view at once and
                            // lets onPageFinished accept the reloaded page as finished.
                            clearHistoryPending = true
                            errorEvents.tryEmit(LoadState.Loading)
                            binding.webView.reload()
                }
            }
        }
        binding.webView.apply {
            // The store page runs with JavaScript and DOM storage enabled.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = webClient
            loadUrl(LITE_STORE_URL)
        }
        // Sets the initial toolbar and badge state before any page finishes loading.
        setupToolbar()
        return binding.root
    }

    /**
     * Supplies no tab items; a new empty list is returned on each call.
     */
    override fun getTabItems(activity: Activity): List<Any?> {
        return mutableListOf()
    }

}
