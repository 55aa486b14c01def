package com.ralvevan.facerrel.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.ui.listener.ActionBarFadeOutScrollListener
import com.ralvevan.facerrel.ui.activities.ComponentToolbarActivity
import com.ralvevan.facerrel.ui.slipstream.view.ParseCollectionListTargetView
import com.ralvevan.facerrel.ui.slipstream.view.ParseWatchfaceListTargetView
import com.ralvevan.facerrel.ui.slipstream.view.UserProfileTargetView
import com.parse.ParseUser
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseListTargetView
import unnamed.BaseProfileFragment
import unnamed.CollectionListLoader
import unnamed.ProfileLoader
import unnamed.ScrollHandler
import unnamed.SecondWatchfaceListLoader
import unnamed.WatchfaceCollection
import unnamed.WatchfaceItem
import unnamed.UserDesignsListLoader

/**
 * Provides a user profile screen for a given target user.
 */
open class UserProfileFragment : BaseProfileFragment() {

    // *********************************************************************************************
    // Views
    // *********************************************************************************************

    /**
     * The {@link UserProfileTargetView} which contains profile information for this user.
     */
    var profileView: UserProfileTargetView? = null

    /**
     * The {@link ParseWatchfaceListTargetView} which shows a list of watchfaces for this user.
     */
    var watchfacesView: ParseWatchfaceListTargetView? = null

    /**
     * A secondary {@link ParseWatchfaceListTargetView} which shows a list of watchfaces for this
     * user.
     */
    var secondWatchfacesView: ParseWatchfaceListTargetView? = null

    /**
     * The {@link ParseCollectionListTargetView} which shows a list of watchface collections for
     * this user.
     */
    var collectionsView: ParseCollectionListTargetView? = null

    /**
     * The empty-state container shown when profile content is unavailable.
     */
    var emptyView: View? = null

    /**
     * The footer container shown together with the empty state.
     */
    var footerView: View? = null

    /**
     * The primary empty-state title.
     */
    var titleText: TextView? = null

    /**
     * The secondary empty-state supporting copy.
     */
    var subtitleText: TextView? = null

    /**
     * The nested scrolling container used to drive toolbar fade behavior.
     */
    var scrollView: NestedScrollView? = null

    // *********************************************************************************************
    // State
    // *********************************************************************************************

    /**
     * The ID of the user which defines this profile.
     */
    @JvmField
    var userId: String? = null

    /**
     * Whether the watchface list is still loading.
     */
    var loadingWatchfaces: Boolean = true

    /**
     * Whether the secondary watchface list is still loading.
     */
    var loadingSecondWatchfaces: Boolean = true

    /**
     * Whether the collection list is still loading.
     */
    var loadingCollections: Boolean = true

    /**
     * Read by updateEmptyState. The empty state needs both this and collectionCount to be zero.
     */
    var watchfaceCount: Int = 0

    var collectionCount: Int = 0

    /**
     * Only affects the footer, which shows with the empty state when this is above zero.
     */
    var itemCount: Int = 0

    /** Paging of the three lists: the host resets them when it shows another user. */
    @JvmField var primaryListHasMore = true
    @JvmField var secondaryListHasMore = true
    @JvmField var collectionListHasMore = true
    @JvmField var primaryListPage = 0
    @JvmField var secondaryListPage = 0
    @JvmField var collectionListPage = 0

    // *********************************************************************************************
    // Fragment Lifecycle Methods
    // *********************************************************************************************

    /**
     * {@inheritDoc}
     */
    override fun onStart() {
        // Base start runs first, so loadData sees a started fragment.
        super.onStart()

        // UNCHECKED: Load data
        this.loadData()
    }

    /**
     * {@inheritDoc}
     */
    override fun onResume() {
        // Runs on every resume, so each resume installs a fresh scroll listener and ScrollHandler.
        super.onResume()

        // Attach our scroll listener
        this.attachScrollListener()
    }

    // *********************************************************************************************
    // BaseProfileFragment Abstract Methods: Implementation
    // *********************************************************************************************

    /**
     * Adds the {@link ProfileLoader} implementations used to load data for this fragment.
     */
    override fun createLoaders(loaders: ArrayList<Any>) {
        // UNCHECKED: Invoke super implementation
        super.createLoaders(loaders)

        // UNCHECKED: Setup loaders for these views
        val context: Context? = this.context
        // Read through the synchronized getter rather than the field.
        val userId: String? = this.getUserId()
        // Without a context or a user ID no loaders are added, and the list keeps only what the
        // super call put in.
        if ((context != null) && (userId != null)) {
            val watchfaceLoader: ProfileLoader<List<WatchfaceItem>> = UserDesignsListLoader(context, userId)
            // The view may still be null if the layout did not provide the expected type.
            watchfaceLoader.attach(watchfacesView)
            loaders.add(watchfaceLoader)

            val secondWatchfaceLoader: ProfileLoader<List<WatchfaceItem>> =
                SecondWatchfaceListLoader(context, userId)
            secondWatchfaceLoader.attach(secondWatchfacesView)
            loaders.add(secondWatchfaceLoader)

            val collectionLoader: ProfileLoader<List<WatchfaceCollection>> = CollectionListLoader(context, userId)
            collectionLoader.attach(collectionsView)
            loaders.add(collectionLoader)
        }
    }

    /**
     * @return The ID of the user which defines this profile; otherwise null if the target user ID
     * is not available.
     */
    override fun getUserId(): String? {
        // NOTE SYNCHRONIZE this method call for thread-safety
        synchronized(this) {
            // Locks on the fragment instance itself, so any other block synchronized on this
            // fragment shares the same lock.
            return this.userId
        }
    }

    /**
     * @return The {@link UserProfileTargetView} used to display profile information/metadata and
     * follow button for the user associated with this profile; null if unavailable.
     */
    override fun getProfileTargetView(): UserProfileTargetView? {
        return this.profileView
    }

    // *********************************************************************************************
    // BaseFragment Abstract Methods: Implementation
    // *********************************************************************************************

    /**
     * {@inheritDoc}
     */
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // UNCHECKED: Inflate the layout for this fragment
        val v: View = inflater.inflate(R.layout.profile_fragment, container, false)

        // UNCHECKED: Initialize the ProfileTargetView instance
        val pv = v.findViewById<View>(R.id.profile)
        // A view of another type is ignored, leaving the field null so later steps that need it
        // are skipped.
        if (pv is UserProfileTargetView) {
            this.profileView = pv
        }

        // UNCHECKED: Initialize the ParseWatchfaceListTargetView instance
        val wv = v.findViewById<View>(R.id.watchface_list_view)
        if (wv is ParseWatchfaceListTargetView) {
            // Takes the user ID as it stands at inflation. If userId is set later, this view keeps
            // null.
            wv.setUserID(this.getUserId())
            wv.contentStateListener = BaseListTargetView.ContentStateListener { count, loading ->
                loadingWatchfaces = loading
                watchfaceCount = count
                updateEmptyState()
            }
            this.watchfacesView = wv
        }

        // UNCHECKED: Initialize the second ParseWatchfaceListTargetView instance
        val swv = v.findViewById<View>(R.id.watchface_list_2_view)
        if (swv is ParseWatchfaceListTargetView) {
            swv.setUserID(this.getUserId())
            swv.contentStateListener = BaseListTargetView.ContentStateListener { count, loading ->
                loadingSecondWatchfaces = loading
                itemCount = count
                updateEmptyState()
            }
            this.secondWatchfacesView = swv
        }

        // UNCHECKED: Initialize the ParseCollectionListTargetView instance
        val cv = v.findViewById<View>(R.id.collection_list_view)
        if (cv is ParseCollectionListTargetView) {
            cv.setUserID(this.getUserId())
            cv.contentStateListener = BaseListTargetView.ContentStateListener { count, loading ->
                loadingCollections = loading
                collectionCount = count
                updateEmptyState()
            }
            this.collectionsView = cv
        }

        // Both may be null. The footer is optional in updateEmptyState, but the empty view is not.
        this.emptyView = v.findViewById(R.id.empty_view)
        this.footerView = v.findViewById(R.id.footer_layout)

        // UNCHECKED: Initialize the title text view instance
        val titleView = v.findViewById<View>(R.id.title)
        if (titleView is TextView) {
            this.titleText = titleView
        }

        // UNCHECKED: Initialize the subtitle text view instance
        val subtitleView = v.findViewById<View>(R.id.subtitle)
        if (subtitleView is TextView) {
            this.subtitleText = subtitleView
        }

        // UNCHECKED: Initialize the scroll view instance
        val scrollContainer = v.findViewById<View>(R.id.scroll_view)
        if (scrollContainer is NestedScrollView) {
            this.scrollView = scrollContainer
        }

        // UNCHECKED: Update empty-state visibility once the view references are available.
        this.updateEmptyState()

        // At this point the loading flags are still at their initial true, so the earlier
        // updateEmptyState call hides the empty view and footer.
        return v
    }

    /** Loads the profile and its lists from the server into their views. */
    fun loadData() {
        val loaders = ArrayList<Any>()
        createLoaders(loaders)
        for (loader in loaders) (loader as? ProfileLoader<*>)?.load(viewLifecycleOwner.lifecycleScope)
    }

    /** Reloads the whole profile, e.g. for another user. */
    fun refresh() {
        if (view != null) loadData()
    }

    fun refreshWatchfaceLists() {
        val context = context ?: return
        val userId = getUserId() ?: return
        if (view == null) return
        UserDesignsListLoader(context, userId).apply { attach(watchfacesView) }.load(viewLifecycleOwner.lifecycleScope)
        SecondWatchfaceListLoader(context, userId).apply { attach(secondWatchfacesView) }.load(viewLifecycleOwner.lifecycleScope)
    }

    fun refreshCollectionList() {
        val context = context ?: return
        val userId = getUserId() ?: return
        if (view == null) return
        CollectionListLoader(context, userId).apply { attach(collectionsView) }.load(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Shows the fallback empty state when the visible profile content is unavailable.
     */
    fun updateEmptyState() {
        // Missing any of these three views makes the whole update a no-op, footer included.
        val emptyState = this.emptyView ?: return
        val title = this.titleText ?: return
        val subtitle = this.subtitleText ?: return

        val currentUserId = ParseUser.getCurrentUser()?.objectId
        // A null current user never counts as the owner, so signed-out viewers can see the empty
        // state.
        val isOwnProfile = currentUserId != null && currentUserId == this.getUserId()
        // Example: another user's profile, all three loads finished, 0 watchfaces and 0
        // collections gives true. Any load pending, or your own profile, gives false.
        val shouldShowEmptyState =
            !loadingWatchfaces &&
                !loadingSecondWatchfaces &&
                !loadingCollections &&
                !isOwnProfile &&
                watchfaceCount == 0 &&
                collectionCount == 0

        emptyState.visibility = if (shouldShowEmptyState) View.VISIBLE else View.GONE
        footerView?.visibility = if (shouldShowEmptyState && itemCount > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Text is only written when shown. Hiding leaves whatever text was set before.
        if (shouldShowEmptyState) {
            title.setText(R.string.pro_profile_empty_title)
            subtitle.setText(R.string.pro_profile_empty_subtitle)
        }

    }

    /**
     * Attaches the standard NestedScrollView fade listener to the shared toolbar.
     */
    fun attachScrollListener() {
        // Resolve activityEnhance
        val activityEnhance = getActivity()

        // UNCHECKED: Precondition check activity
        if ((activityEnhance != null) &&
            (activityEnhance is ComponentToolbarActivity) &&
            (scrollView != null)
        ) {

            // Resolve mimas
            val supportActionBar = activityEnhance.supportActionBar
            val drawable = ContextCompat.getDrawable(activityEnhance, R.drawable.mimas) ?: return

            // UNCHECKED: Initialize the listener
            val listener =
                if (supportActionBar != null)
                    // With no action bar the fade listener is null, but scroll events still reach
                    // the ScrollHandler.
                    ActionBarFadeOutScrollListener(supportActionBar, drawable)
                else null

            // UNCHECKED: Subscribe to change events for the scroll view
            val scrollHandler = ScrollHandler()
            scrollHandler.isElevated = false
            scrollHandler.activity = activityEnhance

            // Forwards one scroll event to both the toolbar fade and the handler, because the
            // scroll view holds a single listener.
            class ScrollChangeListener(
                private val listener: ActionBarFadeOutScrollListener?,
                private val handler: ScrollHandler
            ) : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    listener?.updateAlphaForScroll(scrollY)
                    handler.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
                }
            }

            // Replaces any listener set by an earlier call, so repeated resumes never stack
            // listeners.
            scrollView?.setOnScrollChangeListener(
                ScrollChangeListener(listener, scrollHandler)
            )
        }
    }
}
