/*
 * Builds a purchase button whose look depends on a display mode and an enabled flag, both read
 * once from layout attributes. The constructor inflates the layout and stores the attribute
 * values, onFinishInflate binds the child views and applies the style, and later changes through
 * the setters or setEnabled reapply the style from the stored fields. Because the binding is only
 * assigned in onFinishInflate, every styling path depends on that call having happened first.
 */
package com.ralvevan.facerrel.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ralvevan.facerrel.R
import unnamed.DrawableLoader
import unnamed.DrawableResolver
import unnamed.PurchaseButtonBinding

/**
 * A Button-like View to be used for in-app purchasing of Premium Features.
 */
class PremiumPurchaseButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Chosen by the integer attribute read in init, where the attribute value is used as an index
     * into this enum, so values 0, 1 and 2 map to PRIMARY, SECONDARY and HOLIDAY.
     */
    private enum class DisplayMode {
        PRIMARY,
        SECONDARY,
        HOLIDAY
    }
    
    /**
     * Assigned only in onFinishInflate, so reading it before then throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PurchaseButtonBinding

    private lateinit var displayMode : DisplayMode
    private lateinit var mainActionText: CharSequence
    private lateinit var bulletViewText: String
    /**
     * Kept alongside the View's own enabled state so that updateMainActionStyle can pick the
     * styling branch from it.
     */
    private var enabled: Boolean = false
    
    init {
        // Inflates the layout with this view as the parent, so the inflated children become direct
        // children that the binding can later find.
        View.inflate(getContext(), 2131558636, this)

        getContext().obtainStyledAttributes(attrs, R.styleable.PremiumPurchaseButton)
                .apply {
                    try {
                        // Setup the display mode
                        val displayModeAsInt = getInt(3,
                                DisplayMode.PRIMARY.ordinal) // Default to first ordinal
                        // For example, an attribute value of 2 gives values()[2], which is
                        // HOLIDAY; a value outside 0 to 2 makes this indexing throw.
                        displayMode = DisplayMode.values()[displayModeAsInt]

                        // Setup the main action text
                        mainActionText = getString(1) ?: ""

                        // Setup the bulletView text
                        bulletViewText = getString(2) ?: ""

                        // Setup the enabled state
                        enabled = getBoolean(0, false) // Default to disabled
                    } finally {
                        // The typed array is released in finally, so it is freed even when reading
                        // an attribute throws.
                        recycle()
                    }
                }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Binding and the first styling call happen here rather than in init.
        binding = PurchaseButtonBinding.bind(this)

        updateMainActionStyle()
    }

    /**
     * Updates the text for the main action TextView of this View.
     */
    fun setMainActionText(text: CharSequence) {
        this@PremiumPurchaseButton.mainActionText = text

        updateMainActionStyle()
    }

    /**
     * Updates the text shown in the bullet view.
     */
    fun setBulletViewText(text: String) {
        this@PremiumPurchaseButton.bulletViewText = text

        updateMainActionStyle()
    }

    /**
     * Sets both the View's state and the local field, then restyles the button.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        this@PremiumPurchaseButton.enabled = enabled
        updateMainActionStyle()
    }

    /**
     * When enabled, the display mode decides the background drawable and the label color, and the
     * bullet is shown or hidden by its text. When disabled, one fixed style is applied and the
     * bullet is always hidden, whatever the mode.
     */
    private fun updateMainActionStyle() {
        when (enabled) {
            true -> {
                when (displayMode) {
                    DisplayMode.PRIMARY -> {
                        binding.actionContainer.background = DrawableResolver.getDrawable(context, 2131231455)
                        binding.mainActionLabel.text =
                                mainActionText
                        binding.mainActionLabel.setTextColor(context.getColor(2131099986))
                        updateBulletView()
                    }
                    DisplayMode.SECONDARY -> {
                        binding.actionContainer.background =
                                DrawableLoader.getDrawable(context, 2131231456)
                        binding.mainActionLabel.text =
                                mainActionText
                        binding.mainActionLabel.setTextColor(context.getColor(2131099673))
                        updateBulletView()
                    }
                    DisplayMode.HOLIDAY -> {
                        binding.actionContainer.background =
                                DrawableResolver.getDrawable(context, 2131231460)
                        binding.mainActionLabel.text =
                                mainActionText
                        binding.mainActionLabel.setTextColor(context.getColor(2131099986))
                        updateBulletView()

                        // Runs after updateBulletView, so in HOLIDAY mode the bullet container
                        // gets this background even when it is hidden.
                        binding.bulletContainer.background =
                                DrawableLoader.getDrawable(context, 2131231459)
                    }
                }
            }
            false -> {
                binding.actionContainer.background = DrawableResolver.getDrawable(context, 2131231457)
                binding.mainActionLabel.text =
                        mainActionText
                binding.mainActionLabel.setTextColor(context.getColor(2131099792))
                binding.bulletContainer.visibility = View.GONE
            }
        }
    }

    /**
     * An empty bullet text hides the container. For example, "" gives View.GONE, while "x" makes
     * the container visible and shows "x".
     */
    private fun updateBulletView() {
        when(bulletViewText.isNotEmpty()){
            true -> {
                binding.bulletContainer.visibility = View.VISIBLE
                binding.bulletText.text = bulletViewText

            }
            false -> {
                binding.bulletContainer.visibility = View.GONE
            }
        }
    }
}
