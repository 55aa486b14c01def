/*
 * Fills one watch face list row from a WatchfaceItem. bind looks up the row's child views and then
 * sets, in order, the title, the overflow menu listener, the price or free label, the lock
 * styling, the flag badge, the preview image and the deletion dimming, and returns the same view.
 * Later steps can overwrite earlier ones: a fresh or category badge replaces the flag that the
 * lock step set. Preview images go through one main-thread handler keyed by the ImageView, so a
 * rebind cancels the pending DelayedBind for that view. The menu listeners build a popup on each
 * click and either queue a collection task and broadcast a snackbar, or start a preview
 * regeneration loader.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.ui.view.SquareImageView
import com.ralvevan.facerrel.ui.views.FlagView
import com.squareup.picasso.Picasso
import org.koin.java.KoinJavaComponent
import java.util.HashSet
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * textColor is applied to the title, and to the price and free labels when the
 * store_preview_show_prices_colors flag is off.
 */
class WatchfaceRowBinder(
    val context: Context,
    menuType: MenuType?,
    val textColor: Int,
) {
    /**
     * One main-thread handler shared by all binders (the adapter makes a binder per row bind), so
     * a rebind can cancel the row's pending delayed preview bind.
     */
    val handler = delayedBinds
    /**
     * A null constructor argument becomes NO_MENU, so bind always has one of the four cases to
     * branch on.
     */
    val menuType: MenuType = menuType ?: MenuType.NO_MENU

    /**
     * In bind, VIEW and DRAFT both attach ViewMenuClickListener, MANAGE attaches
     * ManageMenuClickListener, and NO_MENU hides the menu button.
     */
    enum class MenuType {
        VIEW,
        MANAGE,
        DRAFT,
        NO_MENU
    }

    /**
     * Returns the same view after filling it, or null without touching anything when either the
     * view or the item is null. Every child lookup is nullable, so a layout that lacks a view
     * skips that step, except where the code asserts with !!.
     */
    fun bind(view: View?, watchface: WatchfaceItem?): View? {
        if (view != null && watchface != null) {
            // A value of 0 counts as no color: the secondary dark color wins, then the secondary
            // color, then the theme's black-or-white resource.
            val c: Int = if (watchface.getSecondaryDarkColor() != 0) {
                watchface.getSecondaryDarkColor()
            } else {
                if (watchface.getSecondaryColor() != 0) {
                    watchface.getSecondaryColor()
                } else {
                    context.resources.getColor(R.color.facerrel_black_or_white)
                }
            }
            // Convert the color to HSL, darken it and convert it back; the result is not used
            val hsl = FloatArray(3)
            // Channels are scaled to 0..1, so max, min and delta below are fractions. For example,
            // red 255, green 0, blue 128 gives 1.0, 0.0 and about 0.502.
            val red = Color.red(c) / 255.0f
            val green = Color.green(c) / 255.0f
            val blue = Color.blue(c) / 255.0f
            val maxChannel = max(red, max(green, blue))
            val minChannel = min(red, min(green, blue))
            val delta = maxChannel - minChannel
            // Lightness is the midpoint of the largest and smallest channel. For pure red (1, 0,
            // 0) that is 0.5.
            val lightness = (maxChannel + minChannel) / 2.0f
            val hue: Float
            val saturation: Float
            // Equal channels are a gray, which has no hue or saturation. This branch also covers
            // lightness 0 and 1, the only cases where the saturation denominator below would be
            // zero.
            if (maxChannel == minChannel) {
                hue = 0.0f
                saturation = 0.0f
            } else {
                // The hue is measured in 60-degree sectors from whichever channel is largest. It
                // can come out negative: for (1, 0, 0.502) it is (0 - 0.502) / 1 % 6, about
                // -0.502, and the wrap below fixes that.
                hue = if (maxChannel == red) {
                    (green - blue) / delta % 6.0f
                } else if (maxChannel == green) {
                    (blue - red) / delta + 2.0f
                } else {
                    (red - green) / delta + 4.0f
                }
                // Because max differs from min here, lightness lies strictly between 0 and 1, so 1
                // - |2L - 1| is never zero. For pure red: 1 / (1 - |1 - 1|) = 1.
                saturation = delta / (1.0f - abs(lightness * 2.0f - 1.0f))
            }
            // Converts sectors to degrees and wraps negatives. For example, -0.502 × 60 is about
            // -30.1, which becomes about 329.9.
            var degrees = hue * 60.0f % 360.0f
            if (degrees < 0.0f) {
                degrees += 360.0f
            }
            hsl[0] = if (degrees < 0.0f) 0.0f else min(degrees, 360.0f)
            hsl[1] = if (saturation < 0.0f) 0.0f else min(saturation, 1.0f)
            hsl[2] = if (lightness < 0.0f) 0.0f else min(lightness, 1.0f)
            // Darkens by 0.1 of lightness, floored at 0. Pure red goes from 0.5 to 0.4.
            hsl[2] = max(hsl[2] - 0.1.toDouble(), 0.0).toFloat()
            val h = hsl[0]
            val s = hsl[1]
            val l = hsl[2]
            // Standard HSL to RGB. For pure red after darkening (h 0, s 1, l 0.4): chroma = (1 -
            // |0.8 - 1|) × 1 = 0.8, m = 0.4 - 0.4 = 0, x = 0.
            val chroma = (1.0f - abs(l * 2.0f - 1.0f)) * s
            val m = l - 0.5f * chroma
            val x = (1.0f - abs(h / 60.0f % 2.0f - 1.0f)) * chroma
            val r: Int
            val g: Int
            val b: Int
            // The sector index selects which channel gets chroma and which gets x. Hue 329.9 gives
            // 329 / 60 = 5. Index 6 covers a hue clamped to exactly 360.
            when (h.toInt() / 60) {
                0 -> {
                    // Pure red darkened lands here: r = round(0.8 × 255) = 204, g = 0, b = 0,
                    // giving rgb(204, 0, 0).
                    r = Math.round((chroma + m) * 255.0f)
                    g = Math.round((x + m) * 255.0f)
                    b = Math.round(m * 255.0f)
                }

                1 -> {
                    r = Math.round((x + m) * 255.0f)
                    g = Math.round((chroma + m) * 255.0f)
                    b = Math.round(m * 255.0f)
                }

                2 -> {
                    r = Math.round(m * 255.0f)
                    g = Math.round((chroma + m) * 255.0f)
                    b = Math.round((x + m) * 255.0f)
                }

                3 -> {
                    r = Math.round(m * 255.0f)
                    g = Math.round((x + m) * 255.0f)
                    b = Math.round((chroma + m) * 255.0f)
                }

                4 -> {
                    r = Math.round((x + m) * 255.0f)
                    g = Math.round(m * 255.0f)
                    b = Math.round((chroma + m) * 255.0f)
                }

                5, 6 -> {
                    r = Math.round((chroma + m) * 255.0f)
                    g = Math.round(m * 255.0f)
                    b = Math.round((x + m) * 255.0f)
                }

                else -> {
                    r = 0
                    g = 0
                    b = 0
                }
            }
            // Rounding can push a channel just outside 0..255, so each channel is clamped before
            // Color.rgb.
            Color.rgb(r.coerceIn(0, 255), g.coerceIn(0, 255), b.coerceIn(0, 255))
            val hs = view.findViewById<LinearLayout?>(R.id.text_frame)
            // Resets the opacity of the text block in case the recycled row was changed elsewhere.
            hs?.alpha = 1.0f
            val listItemContainer = view.findViewById<RelativeLayout?>(R.id.list_item_container)
            val mTextViewTitle = view.findViewById<TextView?>(R.id.text_view_title)
            val listItemMenu =
                view.findViewById<ImageView?>(R.id.list_item_menu)

            // Apply text(s)
            mTextViewTitle?.text = watchface.getTitle()
            mTextViewTitle?.setTextColor(this.textColor)

            // Prepare the overflow menu
            if (listItemMenu != null) {
                // The branches compare the non-null menuType property, not the nullable
                // constructor argument.
                if (menuType == MenuType.NO_MENU) {
                    listItemMenu.visibility = View.GONE
                } else if (menuType == MenuType.VIEW) {
                    listItemMenu.setOnClickListener(ViewMenuClickListener(watchface))
                } else if (menuType == MenuType.MANAGE) {
                    listItemMenu.setOnClickListener(ManageMenuClickListener(watchface))
                } else if (menuType == MenuType.DRAFT) {
                    listItemMenu.setOnClickListener(ViewMenuClickListener(watchface))
                }
            }
            val hsTextPrice = view.findViewById<FrameLayout?>(R.id.text_price)
            val hsTextFree = view.findViewById<FrameLayout?>(R.id.text_free)
            val hsTextPurchase = view.findViewById<FrameLayout?>(R.id.text_purchase)
            // A reused row drops the lock backgrounds of the face it showed before (the layout
            // sets none); the lock check below sets them again for a locked face.
            listItemContainer?.background = null
            hsTextFree?.background = null
            hsTextPurchase?.background = null
            var isAwaitingPrice = false
            // Everything about price and free labels needs the free frame. If it is missing, both
            // frames keep their previous visibility and isAwaitingPrice stays false.
            if (hsTextFree != null) {
                val token = watchface.giveGooglePlayId()
                if (!watchface.isSyncingDisabled()) {
                    // && binds tighter than ||, so a premium face shows the purchase frame even
                    // with a null or empty Play id.
                    if (token != null && !token.isEmpty() || watchface.isPremium()) {
                        hsTextPurchase!!.visibility = View.VISIBLE
                        hsTextFree.visibility = View.GONE
                        val textViewPrice = view.findViewById<TextView?>(R.id.text_price_txt)
                        if (textViewPrice != null) {
                            // The first matching branch wins. For example, a premium face with
                            // Play id "x" and no active account fails the first four tests and
                            // falls to the final PriceRequest.
                            if (AccountManager.current().isActive() && watchface.isPremium()) {
                                textViewPrice.text = context.getString(R.string.option_owned)
                            } else if ((watchface.isPremium() && (watchface.giveGooglePlayId() == null || watchface.giveGooglePlayId() == ""))) {
                                textViewPrice.text = context.getString(R.string.option_payed)
                            } else if (watchface.giveGooglePlayId() != null && !watchface.isPremium()) {
                                // The label first shows the view-price text, then the success or
                                // failure callback writes the fetched price or the error text into
                                // the same TextView.
                                val priceRequestBuilder = PriceRequest(token)
                                priceRequestBuilder.text = context.getString(R.string.option_view_price)
                                priceRequestBuilder.onSuccessListener = { price -> textViewPrice.text = price }
                                priceRequestBuilder.onFailureListener = { text -> textViewPrice.text = text }
                                priceRequestBuilder.load(context, textViewPrice)
                            } else if (GetUserOwnsWatchfaceByIdUseCase(BillingManager.getInstance())(watchface) && watchface.giveGooglePlayId() == null) {
                                // An owned face with no Play id gets a fixed string. This branch
                                // is only reached when earlier tests fail, so the face is not
                                // premium.
                                textViewPrice.text = context.getString(2131887083)
                            } else {
                                val priceRequestBuilder = PriceRequest(token)
                                priceRequestBuilder.text = context.getString(R.string.option_view_price)
                                priceRequestBuilder.onSuccessListener = { price -> textViewPrice.text = price }
                                priceRequestBuilder.onFailureListener = { text -> textViewPrice.text = text }
                                priceRequestBuilder.load(context, textViewPrice)
                            }
                            // The price color follows the flag: green when it is on, otherwise the
                            // binder's textColor.
                            if (FeatureFlags.isEnabled(FeatureToggle.OtherToggle("store_preview_show_prices_colors"))) {
                                textViewPrice.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.facerrel_green
                                    )
                                )
                            } else {
                                textViewPrice.setTextColor(textColor)
                            }
                        }
                        // Marks the purchase frame as the visible label, so the lock step styles
                        // that frame rather than the free one.
                        isAwaitingPrice = true
                    } else {
                        hsTextPurchase!!.visibility = View.GONE
                        hsTextFree.visibility = View.VISIBLE
                        val textViewFree = view.findViewById<TextView?>(R.id.text_free_txt)!!
                        // Upper-cased with the device's default locale, so the result follows the
                        // user's language rules.
                        textViewFree.text = context.getString(R.string.option_free).uppercase(Locale.getDefault())
                        if (FeatureFlags.isEnabled(FeatureToggle.OtherToggle("store_preview_show_prices_colors"))) {
                            textViewFree.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.colorAccent
                                )
                            )
                        } else {
                            textViewFree.setTextColor(textColor)
                        }
                        // Visibility rules run in order, so the last one wins. An active account
                        // makes the label INVISIBLE, which keeps its space, even when the free
                        // flag has already made it GONE.
                        if (!FeatureFlags.isEnabled(FeatureToggle.OtherToggle("store_preview_show_free"))) {
                            hsTextFree.visibility = View.GONE
                        }
                        if (AccountManager.current().isActive()) {
                            hsTextFree.visibility = View.INVISIBLE
                        }
                    }
                } else {
                    // With syncing disabled, neither frame is shown or hidden here.
                    isAwaitingPrice = false
                }
            }
            val imageView = view.findViewById<SquareImageView?>(R.id.image_view)
            val mFlagView = view.findViewById<FlagView?>(R.id.flag_view)
            val imageViewLock = view.findViewById<ImageView?>(R.id.image_lock)
            val isLocked: Boolean
            // Only faces with a secret key go through the lock checks. Every other face clears the
            // flag and the lock image in the else branch.
            if (watchface.hasSecretKey()) {
                val keyManager = LockManager.getInstance(context)
                val watchfaceId = watchface.getId()
                // A lock state is known when it is cached in memory or in the preferences
                val hasLockState = synchronized(keyManager) {
                    val cacheKey = keyManager.getKeyId(watchfaceId)
                    if (keyManager.lockStates.containsKey(cacheKey)) {
                        true
                    } else {
                        keyManager.context.getSharedPreferences("prefernceCachedLockStates", 0)
                            .contains(cacheKey)
                    }
                }
                // An unknown lock state is treated as LOCKED, so a face never seen before is
                // styled as locked until its state is cached.
                val lockAnimPlayable =
                    if (hasLockState) LockManager.getInstance(context).getLockState(
                        watchface.getId(), false
                    ) else LockState.LOCKED
                // The lock image is hidden first, then shown again only when the state is LOCKED
                // or UNOPENED and a cached LockKey exists for the face.
                imageViewLock?.visibility = View.GONE
                if (lockAnimPlayable != null) {
                    if (imageViewLock != null && (lockAnimPlayable == LockState.LOCKED || lockAnimPlayable == LockState.UNOPENED)) {
                        val cacheManager = LockManager.getInstance(context)
                        val lockedWatchfaceId = watchface.getId()
                        // Looks up the cached LockKey under the same monitor as the state check. A
                        // null or empty key id yields null, which leaves the lock image hidden.
                        val cachedWatchface = synchronized(cacheManager) {
                            val cacheKey = cacheManager.getKeyId(lockedWatchfaceId)
                            if (cacheKey != null && !cacheKey.isEmpty() && cacheManager.keyLocks.containsKey(cacheKey)) {
                                cacheManager.keyLocks[cacheKey] as LockKey?
                            } else {
                                null
                            }
                        }
                        if (cachedWatchface != null) {
                            val backgroundUrl = cachedWatchface.backgroundUrl
                            if (backgroundUrl != null && !backgroundUrl.isEmpty()) {
                                // The lock image becomes visible even when there is no background
                                // URL, so it may show whatever the recycled view last held.
                                Picasso.get().load(cachedWatchface.backgroundUrl).into(imageViewLock)
                            }
                            imageViewLock.visibility = View.VISIBLE
                        }
                    }
                    // Only UNOPENED tints the whole row. This undoes the background cleared
                    // earlier in the bind.
                    if (lockAnimPlayable == LockState.UNOPENED && listItemContainer != null) {
                        listItemContainer.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.online_watchface_locked_background_color
                            )
                        )
                    }
                    // Lock styling needs the flag view and the preview image view. It goes to the
                    // purchase frame when a price is shown, otherwise to the free frame.
                    if (mFlagView != null) {
                        if (isAwaitingPrice) {
                            if (hsTextPurchase != null && imageView != null) {
                                val textViewPurchase = view.findViewById<TextView?>(R.id.text_price_txt)
                                if (textViewPurchase != null) {
                                    applyLockState(
                                        lockAnimPlayable,
                                        hsTextPurchase,
                                        textViewPurchase,
                                        mFlagView
                                    )
                                }
                            }
                        } else if (hsTextFree != null && imageView != null) {
                            val textViewFree = view.findViewById<TextView?>(R.id.text_free_txt)
                            if (textViewFree != null) {
                                applyLockState(
                                    lockAnimPlayable,
                                    hsTextFree,
                                    textViewFree,
                                    mFlagView
                                )
                            }
                        }
                    }
                }
                // The same rule that picks the lock image: LOCKED or UNOPENED counts as locked. It
                // is passed to DelayedBind to dim the static preview.
                isLocked = lockAnimPlayable != null &&
                        (LockState.LOCKED == lockAnimPlayable || LockState.UNOPENED == lockAnimPlayable)
            } else {
                if (mFlagView != null) {
                    mFlagView.visibility = View.GONE
                }
                if (imageViewLock != null) {
                    imageViewLock.visibility = View.GONE
                }
                isLocked = false
            }
            // Face ids in the prefFreshFaces string set get the star badge. A missing preference
            // falls back to an empty set.
            val meta = PreferenceManager.getDefaultSharedPreferences(context)
            val fresh = meta.getStringSet("prefFreshFaces", HashSet<String>())

            if (fresh!!.contains(watchface.getId())) {
                if (mFlagView != null) {
                    mFlagView.visibility = View.VISIBLE
                    mFlagView.setFlagColor(ContextCompat.getColor(context, R.color.facerrel_teal))
                    mFlagView.setFlagIcon(R.drawable.ic_star_white_24dp)
                    mFlagView.setAnimating(true, false)
                }
            } else {
                // Badge precedence is watchmaker series, official brands, complications,
                // interactive, customizable. Only the first match is applied. If none match, the
                // flag keeps what the lock step or the earlier else branch set.
                if (watchface.getUserCategories().contains("watchmaker series")) {
                    if (mFlagView != null) {
                        mFlagView.visibility = View.VISIBLE
                        mFlagView.setFlagColor(ContextCompat.getColor(context, R.color.facerrel_gold))
                        mFlagView.setFlagIcon(R.drawable.ic_medal)
                        mFlagView.setAnimating(false, false)
                    }
                } else if (watchface.getUserCategories().contains("official brands")) {
                    if (mFlagView != null) {
                        mFlagView.visibility = View.VISIBLE
                        mFlagView.setFlagColor(
                            ContextCompat.getColor(context, R.color.facerrel_blue_grey_300)
                        )
                        mFlagView.setFlagIcon(R.drawable.ic_certified_badge)
                        mFlagView.setAnimating(false, false)
                    }
                } else if (watchface.getFeatures().contains("complications")) {
                    if (mFlagView != null) {
                        mFlagView.visibility = View.VISIBLE
                        mFlagView.setFlagColor(ContextCompat.getColor(context, 2131099809))
                        mFlagView.setFlagIcon(R.drawable.ic_compass)
                        mFlagView.setAnimating(false, false)
                    }
                } else if (watchface.getFeatures().contains("interactive")) {
                    if (mFlagView != null) {
                        mFlagView.visibility = View.VISIBLE
                        mFlagView.setFlagColor(ContextCompat.getColor(context, 2131099743))
                        mFlagView.setFlagIcon(R.drawable.ic_touch)
                        mFlagView.setAnimating(false, false)
                    }
                } else if (watchface.getFeatures().contains("customizable")) {
                    // The customizable badge is skipped when the active watch device runs the
                    // WEAR_WFF platform. The device is looked up through Koin on every bind.
                    val activeDevice = KoinJavaComponent.get<DeviceRepositoryBase>(DeviceRepositoryBase::class.java).getWatchDevice()
                    val isWearWff = activeDevice.devicePlatform == DevicePlatform.WEAR_WFF
                    if (mFlagView != null && !isWearWff) {
                        mFlagView.visibility = View.VISIBLE
                        mFlagView.setFlagColor(ContextCompat.getColor(context, R.color.facerrel_paid))
                        mFlagView.setFlagIcon(R.drawable.ic_dollar)
                        mFlagView.setAnimating(false, false)
                    }
                }
            }
            if (imageView != null) {
                // With the gate on (animated WebP previews), a live preview loads right away.
                // Otherwise the static image is bound 10 ms later through the handler, with
                // isLocked passed along.
                handler.removeCallbacksAndMessages(imageView)
                val livePreview = watchface.giveLivePreview()
                if (livePreview != null && FeatureFlags.isEnabled(FeatureToggle.WebpSupportEnabled)) {
                    // The pending static bind was cancelled just above, so a late DelayedBind
                    // cannot overwrite the live preview.
                    livePreview.into(imageView)
                } else {
                    // The ImageView is the message token, which is what removeCallbacksAndMessages
                    // matches. If the row rebinds within 10 ms, the first DelayedBind is dropped
                    // before it runs.
                    handler.postAtTime(
                        DelayedBind(
                            this,
                            watchface,
                            isLocked,
                            imageView
                        ), imageView, SystemClock.uptimeMillis() + 10
                    )
                }
            }
            // A deleted face is drawn at 20% opacity unless it has a Play id and the user owns it.
            // Every other status, and a null status, restores full opacity.
            if (watchface.getStatus() != null) {
                if (watchface.getStatus() == "deleted") {
                    if (watchface.giveGooglePlayId() != null &&
                        GetUserOwnsWatchfaceByIdUseCase(BillingManager.getInstance())(watchface)
                    ) {
                        imageView!!.alpha = 1.0f
                    } else {
                        imageView!!.alpha = 0.2f
                    }
                } else {
                    imageView!!.alpha = 1.0f
                }
            } else {
                imageView!!.alpha = 1.0f
            }
            if (hsTextPrice != null) {
                // The price frame is hidden when the store_preview_show_prices flag is off.
                if (!FeatureFlags.isEnabled(FeatureToggle.OtherToggle("store_preview_show_prices"))) {
                    hsTextPrice.visibility = View.GONE
                }
            }
            return view
        }
        return null
    }

    /**
     * Styles whichever label frame bind passes in, and sets the flag badge to match the state. An
     * ordinal outside 0 to 2 changes nothing, and reordering LockState changes which style each
     * state gets.
     */
    fun applyLockState(
        lockState: LockState,
        textFreeFrame: FrameLayout,
        textFreeTxt: TextView,
        flagViewNew: FlagView,
    ) {
        // Branches on the declaration order of LockState
        when (lockState.ordinal) {
            // Ordinal 0 uses the locked label style and hides the flag.
            0 -> {
                applyLockStyle(
                    textFreeFrame,
                    textFreeTxt,
                    ContextCompat.getColor(context, R.color.facerrel_online_watchface_lock_color),
                    R.drawable.btn_shape_online_watchface_locked
                )
                textFreeTxt.setText(R.string.online_watchface_locked)
                flagViewNew.visibility = View.GONE
            }

            // Ordinal 1 uses red text and the open-deeplink label, with a red open-lock flag.
            1 -> {
                applyLockStyle(
                    textFreeFrame,
                    textFreeTxt,
                    ContextCompat.getColor(context, R.color.facerrel_red),
                    R.drawable.btn_shape_online_watchface_locked_need_to_open
                )
                textFreeTxt.setText(R.string.open_deeplink)
                flagViewNew.setFlagColor(ContextCompat.getColor(context, R.color.facerrel_red))
                flagViewNew.visibility = View.VISIBLE
                flagViewNew.setFlagIcon(R.drawable.ic_lock_open)
            }

            // Ordinal 2 uses the locked label with an animated lock flag tinted in the locked
            // background color.
            2 -> {
                applyLockStyle(
                    textFreeFrame,
                    textFreeTxt,
                    ContextCompat.getColor(context, R.color.facerrel_online_watchface_lock_color),
                    R.drawable.btn_shape_online_watchface_locked
                )
                textFreeTxt.setText(R.string.online_watchface_locked)
                flagViewNew.setFlagColor(
                    ContextCompat.getColor(context, R.color.online_watchface_locked_background_color)
                )
                flagViewNew.visibility = View.VISIBLE
                flagViewNew.setFlagIcon(R.drawable.ic_lock)
                flagViewNew.setAnimating(true, true)
            }
        }
    }

    fun applyLockStyle(
        textFreeFrame: FrameLayout,
        textFreeTxt: TextView,
        lockedTextColor: Int,
        lockedFrameBackground: Int,
    ) {
        textFreeFrame.background =
            ContextCompat.getDrawable(context, lockedFrameBackground)
        // The alpha is 76 of 255, so the frame background is about 30% opaque while the text color
        // stays fully opaque.
        textFreeFrame.background.alpha = 76
        textFreeTxt.setTextColor(lockedTextColor)
    }

    /**
     * Builds a new popup on every click. Only the add-to-collection item is handled here.
     */
    inner class ViewMenuClickListener(val watchface: WatchfaceItem) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val c = context
            val cd = PopupMenu(c, v)
            val menuItemListener: PopupMenu.OnMenuItemClickListener =
                object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        val id = item.itemId
                        if (id == R.id.menu_item_add_to_collection) {
                            // Only a WatchfaceObject is queued and announced. The item is still
                            // consumed (true) for any other item type, so nothing else handles the
                            // click.
                            if (watchface is WatchfaceObject) {
                                WatchfaceTask(c).execute(watchface)
                                val intent = Intent("ShowSnackbarAction")
                                intent.putExtra("SnackbarIDExtra", SnackbarType.ADDED_TO_COLLECTION)
                                intent.putExtra(
                                    "watchfaceFullExtra",
                                    WatchfaceExtra(watchface)
                                )
                                // Setting the package limits delivery of the snackbar broadcast to
                                // receivers in this app.
                                intent.setPackage(context.packageName)
                                context.sendBroadcast(intent)
                            }
                            return true
                        }
                        return false
                    }
                }
            cd.setOnMenuItemClickListener(menuItemListener)
            val menuInflater = cd.menuInflater
            menuInflater.inflate(R.menu.menu_watchface_view, cd.menu)
            cd.show()
        }
    }

    inner class ManageMenuClickListener(val watchface: WatchfaceItem?) :
        View.OnClickListener {
        /**
         * The factory starts with no context. It gets the binder's context only when regenerate is
         * chosen, and until then it builds no task.
         */
        val mFactory = PreviewBuilderFactory().apply { context = null }
        /**
         * One loader per listener, so repeated regenerate clicks on the same row reuse it.
         */
        val mLoader: AsyncLoader<WatchfaceItem?, Void?, Boolean?> = AsyncLoader<WatchfaceItem?, Void?, Boolean?>(mFactory)

        override fun onClick(v: View) {
            val c = context
            val cd = PopupMenu(c, v)
            val menuItemListener: PopupMenu.OnMenuItemClickListener =
                object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        val itemId = item.itemId
                        if (itemId == R.id.menu_item_manage_regenerate_icon) {
                            // The assignment is made under the factory's monitor, the same object
                            // the factory reads its context from.
                            synchronized(mFactory) {
                                mFactory.context = context
                            }
                            mLoader.execute(watchface)
                            return true
                        }
                        return false
                    }
                }
            cd.setOnMenuItemClickListener(menuItemListener)
            val menuInflater = cd.menuInflater
            val menu = cd.menu
            menuInflater.inflate(R.menu.menu_watchface_manage, menu)
            val itemDelete = menu.findItem(R.id.menu_item_manage_delete_from_collection)
            if (itemDelete != null && watchface != null) {
                // Deleting is hidden for a WatchfaceObject or a blank id, and offered for any
                // other non-null item.
                if (watchface is WatchfaceObject || watchface.getId().isBlank()) {
                    itemDelete.isVisible = false
                } else {
                    itemDelete.isVisible = true
                }
            }
            val itemRegenerateIcon = menu.findItem(R.id.menu_item_manage_regenerate_icon)
            if (itemRegenerateIcon != null) {
                // Regenerating needs an item to load, so the entry is disabled for a null item.
                if (watchface != null) {
                    itemRegenerateIcon.isEnabled = true
                } else {
                    itemRegenerateIcon.isEnabled = false
                }
            }
            cd.show()
        }

        inner class PreviewBuilderFactory :
            AsyncLoader.Factory<WatchfaceItem?, Void?, Boolean?> {
            var context: Context? = null

            /**
             * Returns null while no context is set, otherwise a PreviewTask bound to that context.
             */
            override fun build(): AsyncLoader.Task<WatchfaceItem?, Void?, Boolean?>? {
                if (context == null) {
                    return null
                }
                return PreviewTask(context!!)
            }
        }
    }

    private companion object {
        /**
         * Created once for the class and bound to the main looper, so every DelayedBind runs on
         * the UI thread.
         */
        val delayedBinds = Handler(Looper.getMainLooper())
    }
}

/**
 * Binds a row's static preview, posted a moment after the rest of the row; a locked face's
 * preview shows dimmed under its lock.
 */
class DelayedBind(
    @Suppress("UNUSED_PARAMETER") binder: WatchfaceRowBinder,
    private val watchface: WatchfaceItem,
    private val isLocked: Boolean,
    private val imageView: ImageView,
) : Runnable {
    override fun run() {
        // imageAlpha scales only the drawable, so it combines with the view alpha from bind. A
        // deleted, locked face draws at about 0.2 × 128/255, roughly 10%. Setting 255 restores a
        // recycled view. A null thumbnail leaves the image unchanged.
        imageView.imageAlpha = if (isLocked) 128 else 255
        watchface.getThumbnail()?.into(imageView)
    }
}
