package com.ralvevan.facerrel.ui.slipstream.view

import android.content.Context
import android.net.Uri
import android.text.format.DateFormat
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseTargetView
import com.parse.ParseUser
import java.net.URI
import java.net.URISyntaxException
import unnamed.CachedTextBinder
import unnamed.EmptyProfileState
import unnamed.ImageRequestBuilder
import unnamed.LinkViews
import unnamed.MutableStateSource
import unnamed.PicassoImageTarget
import unnamed.PrimaryActionClickListener
import unnamed.ProfileNameBinder
import unnamed.SecondaryActionClickListener
import unnamed.SettingsClickListener
import unnamed.UriFactory
import unnamed.UrlOrLogFunction
import unnamed.UserInfo2
import unnamed.UserProfile3
import unnamed.UserProfile
import unnamed.WatchfaceClickListener
import unnamed.WebsiteClickListener

/**
 * A target view that displays profile information for a [ParseUser].
 */
open class UserProfileTargetView : BaseTargetView<Any?> {

    /**
     * The ImageView used to display the user profile's cover photo.
     */
    var coverView: ImageView? = null

    /**
     * The ImageView used to display the user profile's header/avatar photo.
     */
    var avatarView: ImageView? = null

    /**
     * The TextView showing the primary count value.
     */
    var followerCountView: TextView? = null

    /**
     * The TextView showing the secondary count value.
     */
    var followingCountView: TextView? = null

    /**
     * The clickable view for the primary count.
     */
    var primaryActionView: View? = null

    /**
     * The clickable view for the secondary count.
     */
    var secondaryActionView: View? = null

    /**
     * The ImageView used to display the user's current Watchface preview.
     */
    var watchfaceImageView: ImageView? = null

    /**
     * The parent container for the Wearable info, including name and watchface.
     */
    var wearableContainer: View? = null

    /**
     * The TextView used to display the user's profile name.
     */
    var nameView: TextView? = null

    /**
     * The TextView used to display the user's bio/about text.
     */
    var bioView: TextView? = null

    /**
     * The TextView used to display the user's join date.
     */
    var joinedView: TextView? = null

    /**
     * The TextView used to display the user's website as a link.
     */
    var linkView: TextView? = null

    /**
     * The container view for all social link buttons.
     */
    var linksContainer: View? = null

    /**
     * The first social link view.
     */
    var firstLinkView: View? = null

    /**
     * The second social link view.
     */
    var secondLinkView: View? = null

    /**
     * The third social link view.
     */
    var thirdLinkView: View? = null

    /**
     * The fourth social link view.
     */
    var fourthLinkView: View? = null

    /**
     * The TextView used to display the name of the user's wearable device.
     */
    var wearableNameView: TextView? = null

    /**
     * The TextView used to display the subtitle of the user's current watchface.
     */
    var subtitleView: TextView? = null

    /**
     * The TextView used to display the title of the user's current watchface.
     */
    var titleView: TextView? = null

    /**
     * The Button used to follow this user; hidden on the logged-in user's own profile.
     */
    var followButton: Button? = null

    /**
     * The settings Button; shown only on the logged-in user's own profile.
     */
    var settingsButton: Button? = null

    /**
     * PicassoImageTarget instances for image loading.
     */
    var coverImageTarget: PicassoImageTarget? = null
    var avatarImageTarget: PicassoImageTarget? = null
    var watchfaceImageTarget: PicassoImageTarget? = null

    /**
     * Holds the bound user's info, used for the follow button and the count fields.
     */
    val profileCache = MutableStateSource<UserInfo2>(EmptyProfileState())

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
            context,
            attrs,
            defStyle) {
    }

    /**
     * Returns the layout ID used to generate the view for this [BaseTargetView].
     *
     * @return the layout ID to use for this [BaseTargetView].
     */
    override fun getLayoutID(): Int {
        return R.layout.view_target_user
    }

    /**
     * Binds the given [ParseUser] to this view's child views.
     *
     * @param data the ParseUser to bind.
     */
    final override fun bindData(data: Any?) {
        // A non-null value that isn't a ParseUser throws ClassCastException here. Only null
        // returns quietly below.
        val user = data as ParseUser?

        synchronized(this) {
            // Nothing to bind without a user.
            if (user == null) {
                return
            }
            // Must run before the CachedTextBinder below is built from profileCache, so the follow
            // button and both counts read this user rather than the previous one.
            profileCache.set(UserProfile3.fromParseUser(user))
            // The context is read once, so every null check below refers to the same value.
            val context = context

            // Draw the name and verification-type, if applicable.
            if (context != null && nameView != null) {
                // The name is drawn only when both a context and the name view exist.
                ProfileNameBinder.bind(
                        context,
                        nameView!!,
                        UserProfile.displayNameOf(user),
                        UserProfile.verificationTypeOf(user),
                        UserProfile.hasAllAccessOf(user))
            }

            // Draw the profile bio, if applicable.
            if (bioView != null) {
                val bio = user.getString("bio")
                // Characters at or below the space character count as blank. A bio of only spaces,
                // tabs or newlines hides the view, as does a missing bio.
                if (bio != null && !bio.trim { it <= ' ' }.isEmpty()) {
                    bioView!!.text = bio
                    bioView!!.visibility = View.VISIBLE
                } else {
                    bioView!!.visibility = View.GONE
                }
            }

            // Draw the profile joined date, if applicable.
            if (joinedView != null) {
                val createdAt = user.createdAt
                // With no creation date, the view's text and visibility are left as they were.
                if (createdAt != null) {
                    // Format: "Joined March 2024"
                    val joinDate = "Joined ${DateFormat.format("MMMM yyyy", createdAt)}"
                    joinedView!!.text = joinDate
                }
            }

            // Draw the website link, if applicable.
            if (linkView != null) {
                val info = UserProfile3.fromParseUser(user)
                val url = info.websiteUrl
                // The URL is shown only when buildDisplayUrl accepts it. An empty or unparsable
                // URL hides the view instead.
                if (url != null && buildDisplayUrl(url) != null) {
                    linkView!!.text = buildDisplayUrl(info.websiteUrl)
                    linkView!!.visibility = View.VISIBLE
                    linkView!!.setOnClickListener(WebsiteClickListener(info, context))
                } else {
                    linkView!!.visibility = View.GONE
                }
            }

            // Draw social media links.
            if (context != null) {
                val userInfo = UserProfile3.fromParseUser(user)
                // The website counts here even though it has no link view of its own. A user with
                // only a website still shows the links container.
                val allEmpty = !LinkViews.hasValue(userInfo.websiteUrl) &&
                        !LinkViews.hasValue(userInfo.instagramHandle) &&
                        !LinkViews.hasValue(userInfo.facebookHandle) &&
                        !LinkViews.hasValue(userInfo.twitterHandle) &&
                        !LinkViews.hasValue(userInfo.dribbbleHandle)

                linksContainer?.visibility = if (allEmpty) View.GONE else View.VISIBLE
                // The order pairs each view with one handle: first with Instagram, second with
                // Facebook, third with Twitter, fourth with Dribbble. This matches the IDs
                // captured in createView.
                firstLinkView?.let { LinkViews.bind(context, it, userInfo.instagramHandle) { handle -> Uri.parse("https://instagram.com/$handle") } }
                secondLinkView?.let { LinkViews.bind(context, it, userInfo.facebookHandle) { handle -> Uri.parse("https://facebook.com/$handle") } }
                thirdLinkView?.let { LinkViews.bind(context, it, userInfo.twitterHandle) { handle -> Uri.parse("https://twitter.com/$handle") } }
                fourthLinkView?.let { LinkViews.bind(context, it, userInfo.dribbbleHandle, UrlOrLogFunction(1)) }
            }

            // Load button states and counts.
            if (context != null) {
                val currentUserId = ParseUser.getCurrentUser()?.objectId
                val stateSource = CachedTextBinder(profileCache)

                // The follow button is hidden on the logged-in user's own profile.
                if (followButton != null) {
                    val buttonState = stateSource.state
                    // The same state is passed for both of the binder's state arguments.
                    stateSource.bindVisibilityAndResults(context, followButton!!, buttonState, buttonState)
                    // INVISIBLE keeps the button's layout space, so the surrounding layout doesn't
                    // shift between own and other profiles. A null currentUserId, meaning nobody
                    // is logged in, always shows the follow button.
                    followButton!!.visibility = if (currentUserId != null && currentUserId == user.objectId) View.INVISIBLE else View.VISIBLE
                }
                if (settingsButton != null) {
                    // This is the exact inverse of the follow-button condition, so only one of the
                    // two buttons is visible for a given user.
                    settingsButton!!.visibility = if (currentUserId != null && currentUserId == user.objectId) View.VISIBLE else View.INVISIBLE
                    settingsButton!!.setOnClickListener(SettingsClickListener(context));
                }

                // Draw the primary count value.
                if (followerCountView != null) {
                    stateSource.bindPrimaryValue(followerCountView!!)
                }
                if (primaryActionView != null) {
                    primaryActionView!!.setOnClickListener(PrimaryActionClickListener(context, user))
                }

                // Draw the secondary count value.
                if (followingCountView != null) {
                    stateSource.bindSecondaryValue(followingCountView!!)
                }
                if (secondaryActionView != null) {
                    secondaryActionView!!.setOnClickListener(
                        SecondaryActionClickListener(context, user)
                    )
                }
            }

            // Load the profile image.
            if (avatarView != null) {
                // Null context or user falls through to the default avatar inside bindAvatarImage.
                bindAvatarImage(context, avatarView!!, user)
            }

            // Load the cover image.
            if (coverView != null) {
                // Null context or user returns early inside bindCoverImage, leaving the cover's
                // size unchanged.
                bindCoverImage(context, coverView!!, user)
            }

            // Load the wearable device name, if it exists.
            if (user.has("wearableDeviceName")) {
                // This throws if the layout has no user_wearable view, because wearableContainer
                // stays null.
                wearableContainer!!.visibility = View.VISIBLE
                val deviceId = user.getString("wearableDeviceName")
                // If the field exists but holds no string, the container is still shown and the
                // name view keeps its previous text.
                if (deviceId != null) {
                    // Show the device's name, or a generic name when it is blank.
                    val deviceName = deviceId.ifBlank { context.getString(R.string.user_profile_device_generic) }
                    wearableNameView!!.text = context.getString(R.string.user_profile_header_vendor, deviceName)
                }
            } else {
                wearableContainer!!.visibility = View.GONE
            }

            // Load the watchface preview, if it exists.
            wearableContainer?.setOnClickListener(null)
            titleView?.text = null
            subtitleView?.text = null
            if (user.has("currentWatchface")) {
                val watchface = user.getParseObject("currentWatchface")

                // Process the watchface data.
                if (watchface != null) {
                    Log.e(TAG, "Attempting to configure views for watchface [" + watchface.objectId + "] aka. [" + watchface.getString("title") + "]; has status [" + watchface.getString("status") + "]");

                    // Actually configure the views, only if valid.
                    if (watchface.getString("status") != "deleted") {
                        if (watchfaceImageView != null) {
                            // Configure the watchface image view.
                            if (context != null) {
                                val watchfaceImageUrl = UriFactory.create(watchface.getParseFile("preview")?.url)

                                // Load the watchface image, if found.
                                if (watchfaceImageUrl != null) {
                                    // Kept in a field so the target stays referenced while the
                                    // load is pending.
                                    watchfaceImageTarget = PicassoImageTarget(watchfaceImageView!!)
                                    ImageRequestBuilder(context, watchfaceImageUrl).run {
                                        placeholderRes = R.drawable.stub_watchface
                                        errorRes = R.drawable.stub_watchface
                                        centerCrop = true
                                        into(watchfaceImageTarget!!)
                                    }
                                }

                                // Bind the click-listener to the item.
                                wearableContainer!!.setOnClickListener(WatchfaceClickListener(watchface, context))
                            }

                            // Bind the watchface metadata.
                            if (titleView != null) {
                                titleView!!.text = watchface.getString("title")
                            }
                            if (subtitleView != null) {
                                subtitleView!!.text = watchface.getParseUser("user")?.let { UserProfile.displayNameOf(it) }
                            }
                        }

                        // Show the watchface preview and title/subtitle labels.
                        wearableContainer?.visibility = View.VISIBLE
                    } else {
                        wearableContainer!!.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Creates the view and stores references to its child views.
     *
     * @param context the Context to instantiate the view with.
     * @return the view created with the specified Context.
     */
    final override fun createView(context: Context): View? {
        synchronized(this) {
            val view = super.createView(context)

            // Store references to child views.
            if (view != null) {
                // Grab a reference to the name view.
                var child = view.findViewById<View>(R.id.user_profile_name)
                // Each reference is stored only when the child exists and has the expected type.
                // Otherwise the field keeps its earlier value, which is null on the first call.
                if (child is TextView) {
                    nameView = child
                }

                // Grab a reference to the header avatar view.
                child = view.findViewById(R.id.user_profile_avatar)
                if (child is ImageView) {
                    avatarView = child
                }

                // Grab a reference to the cover image view.
                child = view.findViewById(R.id.user_profile_cover)
                if (child is ImageView) {
                    coverView = child
                }

                // Grab a reference to the bio view.
                child = view.findViewById(R.id.user_profile_bio)
                if (child is TextView) {
                    bioView = child
                }

                // Grab a reference to the joined date view.
                child = view.findViewById(R.id.user_profile_joined)
                if (child is TextView) {
                    joinedView = child
                }

                // Grab a reference to the website link view.
                child = view.findViewById(R.id.user_profile_link)
                if (child is TextView) {
                    linkView = child
                }

                // Grab references to social link views.
                linksContainer = view.findViewById(R.id.user_links)
                firstLinkView = view.findViewById(R.id.user_link_instagram)
                secondLinkView = view.findViewById(R.id.user_link_facebook)
                thirdLinkView = view.findViewById(R.id.user_link_twitter)
                fourthLinkView = view.findViewById(R.id.user_link_dribbble)

                // Grab a reference to the watchface preview view.
                child = view.findViewById(R.id.user_wearable_preview)
                if (child is ImageView) {
                    watchfaceImageView = child
                }

                // Grab a reference to the wearable label view.
                child = view.findViewById(R.id.user_wearable_name)
                if (child is TextView) {
                    wearableNameView = child
                }

                // Grab a reference to the subtitle label view.
                child = view.findViewById(R.id.user_wearable_subtitle)
                if (child is TextView) {
                    subtitleView = child
                }

                // Grab a reference to the title label view.
                child = view.findViewById(R.id.user_wearable_title)
                if (child is TextView) {
                    titleView = child
                }

                // Grab a reference to the wearable container view.
                wearableContainer = view.findViewById(R.id.user_wearable)

                // Grab a reference to the primary count value view.
                child = view.findViewById(R.id.user_watched_value)
                if (child is TextView) {
                    followerCountView = child
                }

                // Grab a reference to the primary count button view.
                primaryActionView = view.findViewById(R.id.action_watched)

                // Grab a reference to the secondary count value view.
                child = view.findViewById(R.id.user_following_value)
                if (child is TextView) {
                    followingCountView = child
                }

                // Grab a reference to the secondary count button view.
                secondaryActionView = view.findViewById(R.id.action_following)

                // Grab a reference to the follow button.
                child = view.findViewById(R.id.user_follow)
                if (child is Button) {
                    followButton = child
                }

                // Grab a reference to the settings button.
                child = view.findViewById(R.id.user_settings)
                if (child is Button) {
                    settingsButton = child
                }

                return view
            }
            return null
        }
    }

    /**
     * Loads the user's cover image, if any, and sizes the cover view to match.
     */
    fun bindCoverImage(applicationContext: Context?, coverView: ImageView, user: ParseUser?) {
        synchronized(this) {
            if (applicationContext == null || user == null) {
                return
            }
            // The cover is 50dp tall by default and grows to 125dp only when the cover URL yields
            // a URI. At density 2.0, 50dp is 100px and 125dp is 250px. toInt truncates fractional
            // pixels.
            var height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics)
            coverImageTarget = PicassoImageTarget(coverView)

            val defaultValue = UserProfile.defaultValue
            var coverPhotoUrl: String? = null
            if (user.has("coverImage")) {
                val parseFile = user.getParseFile("coverImage")
                coverPhotoUrl = parseFile?.url
            }

            if (coverPhotoUrl != null) {
                val photo = UriFactory.create(coverPhotoUrl)

                if (photo != null) {
                    height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 125f, resources.displayMetrics)

                    ImageRequestBuilder(applicationContext, photo).run {
                        // The request is 1000x500, a 2:1 image.
                        this.width = 1000
                        this.height = 500
                        placeholderRes = R.drawable.profile_cover_placeholder
                        errorRes = R.drawable.profile_cover_placeholder
                        into(coverImageTarget!!)
                    }
                }
            }

            // Resize the cover view to the computed height.
            val lp = coverView.layoutParams as ConstraintLayout.LayoutParams
            lp.height = height.toInt()
            coverView.layoutParams = lp
            coverView.requestLayout()
        }
    }

    /**
     * Loads the user's avatar image, falling back to the default avatar.
     */
    fun bindAvatarImage(applicationContext: Context?, avatarView: ImageView, user: ParseUser?) {
        if (applicationContext != null && user != null) {
            val avatar = UserProfile.fileUrlOf(user)

            // Request the avatar at a fixed size.
            val imageSize = 200
            if (avatar != null) {
                val photo = UriFactory.create(avatar)

                if (photo != null) {
                    avatarImageTarget = PicassoImageTarget(avatarView)
                    ImageRequestBuilder(applicationContext, photo).run {
                        width = imageSize
                        height = imageSize
                        placeholderRes = R.drawable.ic_avatar
                        errorRes = R.drawable.ic_avatar
                        centerCrop = true
                        into(avatarImageTarget!!)
                    }
                    // Returning here skips the placeholder below, leaving the image to the
                    // request's placeholder and error drawables.
                    return
                }
            }
        }

        // Fallback to default avatar placeholder if no URL or photo is available.
        this.avatarView!!.setImageResource(R.drawable.ic_avatar)
    }

    companion object {
        private const val TAG = "UserProfileTargetView"

        const val ZERO = 0

        /**
         * Returns the host and path of the given URL, or null if it is empty or can't be parsed.
         */
        @JvmStatic
        fun buildDisplayUrl(url: String): String? {
            // Only the exact empty string is rejected here. Whitespace such as " " fails in the
            // URI constructor and also returns null, after a warning is logged.
            if (url == "") {
                return null
            }
            try {
                // Parse the string into a URI object.
                val uri = URI(url)

                // Get the host (e.g., "example.com"); null when the URL has no scheme.
                val host = uri.host ?: ""

                // Get the path.
                val path = uri.path ?: ""

                // Concatenate host and path.
                return host + path
            } catch (e: URISyntaxException) {
                Log.w(TAG, "Could not parse url", e);
                return null
            }
        }
    }

}
