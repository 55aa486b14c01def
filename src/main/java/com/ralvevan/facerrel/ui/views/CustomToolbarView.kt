/*
 * Builds the app's toolbar from an inflated layout and drives its parts: the premium icon and
 * upgrade button, the notification animation and its count badge, the drawer badge and a
 * storefront colour scheme. Every method reaches its child views through binding. setPremiumState
 * and setStorefrontChromeColor both end in updateIcon, which picks the icon from premium and
 * refreshes its drawable state. A pulsing drawer-badge animator, once started by
 * setBadgeToWffOnlyMode, is cancelled on detach and restarted on reattach.
 */
package com.ralvevan.facerrel.ui.views

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import unnamed.ToolbarBinding

class CustomToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with attachToRoot false and added by hand so that the inflated root
     * itself goes to ToolbarBinding.bind. It is declared before init, so it exists when init calls
     * setNotificationCount.
     */
    val binding: ToolbarBinding =
        ToolbarBinding.bind(LayoutInflater.from(context).inflate(R.layout.toolbar, this, false).also { addView(it) })

    /**
     * Only updateIcon reads this. Setting it through setPremiumState refreshes the icon; assigning
     * it directly does not.
     */
    var premium: Boolean = false

    fun updateIcon() {
        binding.premiumIcon.setImageResource(
            if (this.premium) R.drawable.ic_security_wht_24dp else R.drawable.ic_security_gry_24dp
        )

        // Clear any tint, then re-apply the view's state to the drawable
        binding.premiumIcon.imageTintList = null
        // Pushes the view's current states, such as selected from setStorefrontChromeColor, into
        // the new drawable so a state-dependent drawable shows the matching look.
        binding.premiumIcon.drawable?.state = binding.premiumIcon.drawableState
        binding.premiumIcon.invalidate()
    }

    fun setPremiumState(isUserPremium: Boolean) {
        this.premium = isUserPremium
        updateIcon()
        // Premium users see no upgrade button; setPremiumUpgradeVisibility can change this later.
        binding.premiumButton.visibility = if (isUserPremium) View.GONE else View.VISIBLE
    }

    init {
        // Initialize the notification badge
        setNotificationCount(0)
    }

    fun setPremiumUpgradeVisibility(visibility: Int) {
        binding.premiumButton.visibility = visibility
    }

    fun setDrawerBadgeVisibility(visibility: Int) {
        binding.drawerBadge.visibility = visibility
    }

    fun setMenuClickListener(clickListener: View.OnClickListener) {
        binding.menuButton.setOnClickListener(clickListener)
    }

    fun setNotificationViewVisibility(visibility: Int) {
        binding.notificationAnimation.visibility = visibility
    }

    fun setPremiumClickListener(clickListener: View.OnClickListener) {
        binding.premiumButton.setOnClickListener(clickListener)
    }

    fun setNotificationClickListener(clickListener: View.OnClickListener) {
        binding.notificationAnimation.setOnClickListener(clickListener)
    }

    fun setNotificationCount(count: Int) {
        // Zero or negative counts hide the badge and rewind the animation to its first frame, so
        // init leaves the toolbar with no badge showing.
        if (count <= 0) {
            binding.notificationBadge.visibility = View.GONE
            binding.notificationAnimation.frame = 0
            binding.notificationAnimation.pauseAnimation()
            return
        }

        // Counts of ten or more collapse to "9+" in smaller text: 4 shows "4" at size 12, and 27
        // shows "9+" at size 10.
        val label = if (count >= 10) "9+" else count.toString()
        binding.notificationBadge.visibility = View.VISIBLE
        binding.notificationCount.text = label
        binding.notificationCount.textSize = if (count >= 10) 10f else 12f
        // The animation plays once and then repeats three times before it stops.
        binding.notificationAnimation.repeatCount = 3
        binding.notificationAnimation.playAnimation()

        val loadAnimation = AnimationUtils.loadAnimation(App.getInstance(), R.anim.pulse)
        binding.notificationBadge.startAnimation(loadAnimation)
    }

    fun setStorefrontChromeColor(color: Int?) {
        val isInStorefrontMode = color != null
        // A null color means normal mode, with the default background and a dark item tint; any
        // colour turns on storefront mode with white items.
        val storefrontChromeColor: Int = color ?: ContextCompat.getColor(context, R.color.meraThirdWhite)
        val storefrontItemTintColor: Int =
            if (isInStorefrontMode) Color.WHITE else ContextCompat.getColor(context, R.color.meraSecondBlack)

        binding.toolbarBackground.setBackgroundColor(storefrontChromeColor)
        // This is set before updateIcon so that the state updateIcon copies into the drawable
        // already includes selected.
        binding.premiumIcon.isSelected = isInStorefrontMode
        updateIcon()
        binding.menuButton.imageTintList = ColorStateList.valueOf(storefrontItemTintColor)

        // Make a LottieFilter for the Animation View when necessary
        val filter: LottieValueCallback<ColorFilter>? =
            if (isInStorefrontMode) LottieValueCallback<ColorFilter>(
                PorterDuffColorFilter(
                    Color.WHITE,
                    PorterDuff.Mode.SRC_IN
                )
            ) else null
        // Apply the filter to every layer of the notification animation
        binding.notificationAnimation.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, filter)
        // Hide without removing from the layout
        binding.leadingAccent.visibility = View.INVISIBLE
        binding.trailingAccent.visibility = View.INVISIBLE
        // Remove the toolbar's elevation. The hidden accents and zero elevation apply in both
        // modes; this method never restores them.
        ViewCompat.setElevation(this, 0f)
    }

    /**
     * Kept so that attach and detach can stop and resume the pulse; it stays null until
     * setBadgeToWffOnlyMode first runs.
     */
    private var badgeAnimator: ObjectAnimator? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts a pulse cancelled by an earlier detach; the isStarted check avoids restarting
        // one that is already running.
        badgeAnimator?.let { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        badgeAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    fun setBadgeToWffOnlyMode() {
        // Cancels any earlier pulse so that repeated calls leave only one animator driving the
        // badge.
        badgeAnimator?.cancel()
        val badgeView = binding.drawerBadge
        badgeView.background = ContextCompat.getDrawable(context, R.drawable.pulsing_badge)
        // With REVERSE repeats, the badge grows from 100% to 120% on both axes over 500 ms and
        // shrinks back, forever.
        val props: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f)
        val props1: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f)

        val animator = ObjectAnimator.ofPropertyValuesHolder(badgeView, props, props1)
        animator.duration = 500
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.REVERSE
        badgeAnimator = animator
        animator.start()
    }
}
