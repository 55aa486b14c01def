package com.ralvevan.facerrel.lib.ui.listener

import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import androidx.appcompat.app.ActionBar
import androidx.core.widget.NestedScrollView
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import java.lang.ref.WeakReference

/**
 * A quick-and-dirty listener-type which can help to properly hook in the more-naive
 * sliding background behavior for actionbars.
 */
class ActionBarFadeOutScrollListener
/**
 * Main constructor.
 *
 * @param actionBar          Our main ActionBar reference.
 * @param backgroundDrawable The main background Drawable. Note that this should be a copied/isolated instance.
 */
    @JvmOverloads constructor(actionBar: ActionBar, private val backgroundDrawable: Drawable, private val alphaChangeListener: OnAlphaChangeListener = defaultListener) : NestedScrollView.OnScrollChangeListener {
    // Held weakly so the listener never keeps the ActionBar alive. Once it is cleared, applyAlpha
    // does nothing.
    private val actionBarRef: WeakReference<ActionBar>
    private var alpha: Float = 0.toFloat()

    init {
        actionBarRef = WeakReference(actionBar)
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        updateAlphaForScroll(scrollY)
    }

    fun updateAlphaForScroll(scrollY: Int) {
        var newApplyAlpha = 0.0f

        if (scrollY >= 0) {
            // (scrollY * 2 - 0) / 2 equals scrollY. For example, 100 px of scroll gives alpha 100,
            // and 300 px is clamped below to 255.
            newApplyAlpha = (scrollY.toFloat() * 2.0f - 0) / 2.0f

            // The clamp range is 0..255, the range Drawable alpha accepts.
            val min = Math.min(0, 255).toFloat()
            val max = Math.max(0, 255).toFloat()

            if (newApplyAlpha <= min) {
                newApplyAlpha = min
            }
            if (newApplyAlpha >= max) {
                newApplyAlpha = max
            }

            // Only applies on change, so scroll events past the clamp at 255 cause no further
            // updates.
            if (alpha != newApplyAlpha) {
                alpha = newApplyAlpha
                applyAlpha(newApplyAlpha)
            }
        } else {
            // Negative scroll resets to fully transparent. newApplyAlpha is still 0 here.
            if (alpha != 0.0f) {
                alpha = 0.0f
                applyAlpha(newApplyAlpha)
            }
        }
    }

    /**
     * Uses our backgroundDrawable & actionBar in combination to update the current drawable alpha
     * as necessary. (Typically determined by scroll position.)
     */
    fun applyAlpha(newAlpha: Float) {
        val actionBar = actionBarRef.get()

        if (actionBar != null) {
            // toInt truncates, so 12.9 becomes 12.
            backgroundDrawable.alpha = newAlpha.toInt()

            actionBar.setBackgroundDrawable(backgroundDrawable)
            actionBar.show()

            //Notify listener
            KotlinUtil.safeCallback(alphaChangeListener) { onAlphaChanged(newAlpha) }
        }
    }

    // @Keep stops shrinking from removing or renaming this interface.
    @Keep
    fun interface OnAlphaChangeListener {
        fun onAlphaChanged(alpha: Float)
    }

    @Keep
    companion object {

        /**
         * No-op listener used when the caller supplies none.
         */
        @Keep
        val defaultListener: OnAlphaChangeListener = object : OnAlphaChangeListener {
            override fun onAlphaChanged(alpha: Float) { }
        }
    }
}
