/*
 * Fills the Go Premium screen from a view binding and two callbacks, without keeping any state
 * beyond the binding's context. bindSubscriptionPricing writes the base yearly and monthly prices,
 * then calls applyTrialOrIntroPricing for each plan that has a free-trial or intro-price offer.
 * That method overwrites the same views with offer text, so it has to run after the base prices
 * are set. applyTrialOrIntroPricing uses buildPriceText to combine a struck-through regular price
 * with the offer price inside a format string that keeps spans. applyModeState either calls the
 * close callback or switches to the unavailable layout through setModeVisibility, and showMessage
 * hides everything except the title.
 */
package com.ralvevan.facerrel.ui.fragments

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.ralvevan.facerrel.R
import java.util.Locale
import org.threeten.bp.format.DateTimeParseException
import unnamed.GoPremiumBinding
import unnamed.OfferFinder
import unnamed.PlaceholderPattern
import unnamed.PlanPeriod
import unnamed.PremiumErrorHandler
import unnamed.ScreenCloseAction
import unnamed.SubscriptionDetails
import unnamed.subscriptionPriceLabel
import unnamed.tS0
import unnamed.zw2

/**
 * Binds pricing and mode state to the Go Premium screen.
 */
class PremiumPricingBinder(
    private val binding: GoPremiumBinding,
    private val onDisplayError: PremiumErrorHandler,
    private val onPremiumPurchasedShouldCloseScreen: ScreenCloseAction,
) {
    /**
     * Taken from the bound view, so strings and colors resolve against that view's configuration.
     */
    private val context: Context = binding.scrollRoot.context

    /**
     * Builds pricing text for prominent button views.
     *
     * @param priceColor - The color applied to the struck-through original price.
     * @param mainTextString - The format string the combined prices are inserted into.
     * @param priceText - The original price.
     * @param highlightedPriceText - The updated price used alongside or instead of the original.
     */
    fun buildPriceText(
        @ColorRes priceColor: Int,
        @StringRes mainTextString: Int,
        priceText: String,
        highlightedPriceText: String,
    ): SpannedString {
        // The original price is struck through and colored over its whole length, using flags 0
        // for both spans.
        val spannablePriceText = SpannableString(priceText)
        val strikeSpan = StrikethroughSpan()
        spannablePriceText.setSpan(strikeSpan, 0, priceText.length, 0)
        val colorSpan = ForegroundColorSpan(context.getColor(priceColor))
        spannablePriceText.setSpan(
            colorSpan,
            0,
            priceText.length,
            0
        )

        // A leading space separates the two prices. For example, "9.99" and "4.99" become "9.99
        // 4.99" with only the first four characters styled.
        val actualDisplayPriceSpannable = SpannableString(" $highlightedPriceText")
        val spannableDisplayText = SpannableStringBuilder(spannablePriceText).append(actualDisplayPriceSpannable)

        // Substitute the format specifiers, keeping the spans of Spanned arguments
        val formatArgs = arrayOf<Any>(spannableDisplayText)
        // The locale is used only for arguments formatted through String.format; Spanned %s
        // arguments are inserted without formatting.
        val locale = Locale.getDefault()
        val formatted = SpannableStringBuilder(context.getString(mainTextString))
        // Starting at -1 means the first specifier without an index takes argument 0.
        var argIndex = -1
        var position = 0
        while (position < formatted.length) {
            // The matcher is rebuilt on each pass because replace changes the builder it scans.
            // find(position) resumes after the last inserted text.
            val matcher = PlaceholderPattern.FORMAT_SPECIFIER.matcher(formatted)
            if (!matcher.find(position)) {
                break
            }
            val start = matcher.start()
            val end = matcher.end()
            // Group 1 is the index part, group 2 the flags and group 3 the conversion; "%%" and
            // "%n" need no argument.
            val indexSpec = matcher.group(1)
            val flags = matcher.group(2)
            val conversion = matcher.group(3)
            val replacement: CharSequence = when (conversion) {
                "%" -> "%"
                "n" -> "\n"
                else -> {
                    // previousIndex saves the sequential counter. For "1$", dropping the trailing
                    // "$" gives 1, so argument 0 is used. "<" reuses the last argument.
                    val previousIndex: Int
                    when (indexSpec) {
                        "" -> {
                            argIndex++
                            previousIndex = argIndex
                        }
                        "<" -> previousIndex = argIndex
                        else -> {
                            previousIndex = argIndex
                            argIndex = indexSpec!!.substring(0, indexSpec.length - 1).toInt() - 1
                        }
                    }
                    // formatArgs has one element, so index 0 is the only one that resolves.
                    val arg = formatArgs[argIndex]
                    // A Spanned argument under %s is inserted as is, which keeps the strike and
                    // color spans; String.format would flatten it to plain text.
                    val text: CharSequence = if (conversion == "s" && arg is Spanned) {
                        arg
                    } else {
                        String.format(locale, "%$flags$conversion", arg)
                    }
                    // Restoring the counter keeps explicit and "<" specifiers from advancing it,
                    // while the sequential case keeps its increment. "%s %s" therefore uses
                    // arguments 0 and 1.
                    argIndex = previousIndex
                    text
                }
            }
            formatted.replace(start, end, replacement)
            // Skipping past the replacement keeps a "%" inside an inserted price from being
            // parsed. For example, replacing "%1$s" at 4 with 11 characters resumes the search at
            // 15.
            position = start + replacement.length
        }
        // Returns an immutable copy so later edits to the builder cannot reach callers.
        return SpannedString(formatted)
    }

    /**
     * Shows the group matching the given mode.
     */
    fun setModeVisibility(mode: GoPremiumFragment.Mode) {
        // INVISIBLE, unlike GONE, keeps the hidden group's space, so the layout does not shift
        // between modes.
        if (mode == GoPremiumFragment.Mode.ONBOARDING) {
            binding.secondaryGroup.visibility = View.INVISIBLE
            binding.primaryGroup.visibility = View.VISIBLE
        } else {
            binding.primaryGroup.visibility = View.INVISIBLE
            binding.secondaryGroup.visibility = View.VISIBLE
        }
    }

    /**
     * Handles the display of the activity as a "Go Premium" flow. The mode
     * value and isOnboarding value are both used in conjunction to display the
     * appropriate information to the user.
     *
     * @param mode - The mode to display the activity as.
     * @param isOnboarding - When true in onboarding mode, the screen stays open.
     */
    fun applyModeState(mode: GoPremiumFragment.Mode, isOnboarding: Boolean) {
        // In onboarding mode the screen closes only when isOnboarding is false; in interstitial
        // mode it always closes.
        if (mode == GoPremiumFragment.Mode.ONBOARDING) {
            if (!isOnboarding) {
                onPremiumPurchasedShouldCloseScreen.invoke()
            }
        } else if (mode == GoPremiumFragment.Mode.INTERSTITIAL) {
            onPremiumPurchasedShouldCloseScreen.invoke()
        } else {
            // Mode is general "go premium" screen.
            setModeVisibility(mode)

            // Disable the purchase button.
            binding.secondaryPurchaseButton.isEnabled = false
            // The disabled button still gets its main text replaced, so it shows the debugger_opt
            // string rather than a price.
            binding.secondaryPurchaseButton.setMainActionText(
                context.getString(R.string.debugger_opt)
            )

            // Show reason why premium is not available.
            binding.descriptionText.text = context.getString(R.string.go_premium_unavailable_reason)
            // The purchase button is removed from layout, and the description shows the
            // unavailable reason instead.
            binding.purchaseButton.visibility = View.GONE
            binding.descriptionText.visibility = View.VISIBLE
        }
    }

    /**
     * Shows only the message text, hiding everything else.
     */
    fun showMessage(message: String) {
        // GONE is used here, unlike setModeVisibility, so the hidden groups and loading bar take
        // no space.
        binding.secondaryGroup.visibility = View.GONE
        binding.primaryGroup.visibility = View.GONE
        binding.loadingBar.visibility = View.GONE
        binding.titleText.visibility = View.VISIBLE
        binding.titleText.text = message
    }

    /**
     * Applies pricing for an active intro offer or free trial.
     *
     * @param productId - The [PlanPeriod] to apply the pricing for.
     * @param productDetails - The [SubscriptionDetails] to retrieve the offer from.
     */
    fun applyTrialOrIntroPricing(
        productId: PlanPeriod,
        productDetails: SubscriptionDetails
    ) {
        val offers = productDetails.offers
        // Free-trial is checked first, so it wins when a subscription has both free-trial and
        // intro-price offers.
        if (OfferFinder.hasOfferWithTag("free-trial", offers)) {
            if (!OfferFinder.hasOfferWithTag("free-trial", offers)) {
                throw IllegalStateException(
                    "Cannot get free-trial pricing text for a subscription that does not contain a free trial."
                )
            }
            // Takes the first offer whose `e` contains "free-trial"; the `!!` throws if offers is
            // null or nothing matches.
            val offer = offers?.firstOrNull { it.e.contains("free-trial") }!!

            // Parse the ISO-8601 billing period of the trial phase
            val billingPeriod: String? = offer.d.a.first().d
            // A missing billing period aborts the whole pricing update with NullPointerException.
            if (billingPeriod == null) {
                throw NullPointerException("text must not be null")
            }
            // The whole string must match. Groups 1 to 5 hold the sign, years, months, weeks and
            // days.
            val matcher = zw2.e.matcher(billingPeriod)
            if (!matcher.matches()) {
                throw DateTimeParseException("Text cannot be parsed to a Period")
            }
            // A leading "-" turns sign into -1, which is passed with each component to zw2.i.
            val sign = if ("-" == matcher.group(1)) -1 else 1
            val yearsText = matcher.group(2)
            val monthsText = matcher.group(3)
            val weeksText = matcher.group(4)
            val daysText = matcher.group(5)
            // Text that matches but names no component at all is rejected.
            if (yearsText == null && monthsText == null && weeksText == null && daysText == null) {
                throw DateTimeParseException("Text cannot be parsed to a Period")
            }
            val period: zw2 = try {
                val years = zw2.i(sign, billingPeriod, yearsText)
                val months = zw2.i(sign, billingPeriod, monthsText)
                val weeks = zw2.i(sign, billingPeriod, weeksText)
                val days = zw2.i(sign, billingPeriod, daysText)
                val weekDays = tS0.b(weeks, 7)
                val totalDays = days + weekDays
                // This catches int wrap-around when adding days and weekDays. If both have the
                // same sign but the sum's sign differs, the addition overflowed. For example, days
                // = Int.MAX_VALUE and weekDays = 7 wrap to a negative sum and throw.
                if ((days xor totalDays) < 0 && (days xor weekDays) >= 0) {
                    throw ArithmeticException("Addition overflows an int: $days + $weekDays")
                }
                if ((years or months or totalDays) == 0) zw2.d else zw2(years, months, totalDays)
            } catch (ex: NumberFormatException) {
                // A number too large for an int is reported as the same parse error, with the
                // NumberFormatException kept as its cause.
                throw DateTimeParseException("Text cannot be parsed to a Period").initCause(ex)
            }

            // Handle displayed period string
            val periodYears = period.a
            // Only the largest non-zero unit is shown, checked in the order years, months, days.
            // The resource text gets its first character title-cased. If all three are zero, the
            // period string is empty.
            val periodString = if (periodYears > 0) {
                "$periodYears ${context.getString(2131886468).replaceFirstChar { it.titlecase() }}"
            } else {
                val periodMonths = period.b
                if (periodMonths > 0) {
                    "$periodMonths ${context.getString(2131886439).replaceFirstChar { it.titlecase() }}"
                } else {
                    val periodDays = period.c
                    if (periodDays > 0) {
                        "$periodDays ${context.getString(2131886422).replaceFirstChar { it.titlecase() }}"
                    } else {
                        ""
                    }
                }
            }

            // Format user-facing text
            val offerPriceText = context.getString(R.string.pricing_text_free_trial, periodString)

            // Show offer - we don't need to worry about "intro-price" being here too, because free-trial
            // products are handled first.
            if (productId == PlanPeriod.YEARLY) {
                // Yearly offers go to the secondary button as upper-cased bullet text and also to
                // statusText. Monthly offers go only to the primary button.
                binding.secondaryPurchaseButton.setBulletViewText(
                    offerPriceText.uppercase()
                )

                // Only show this notice on the yearly button.
                binding.statusText.text = offerPriceText
            } else if (productId == PlanPeriod.MONTHLY) {
                binding.purchaseButton.setBulletViewText(
                    offerPriceText.uppercase()
                )
            }
        } else if (OfferFinder.hasOfferWithTag("intro-price", offers)) {
            if (!OfferFinder.hasOfferWithTag("intro-price", offers)) {
                throw IllegalStateException(
                    "Cannot get intro-offer pricing text for a subscription that does not contain an intro offer."
                )
            }
            // The `!!` throws if offers is null or no eligible offer is returned.
            val offer = offers?.let { OfferFinder.getOrderedEligibleOffer(it) }!!

            val introOfferPrice = offer.d.a.first().a
            // The regular price is read from the last offer in the list; "N/A" is used if any step
            // of that chain is null.
            val regularPrice = offers.last()?.d?.a?.first()?.a ?: "N/A"

            if (!OfferFinder.hasOfferWithTag("intro-price", offers)) {
                throw IllegalStateException(
                    "Cannot get intro-offer pricing text for a subscription that does not contain an intro offer."
                )
            }
            // The second lookup is used only to fill the notice string below.
            val secondOffer = offers.let { OfferFinder.getOrderedEligibleOffer(it) }!!

            // Monthly plans use the first-bill wording; every other plan uses the plain
            // introductory string.
            val resId =
                if (productId == PlanPeriod.MONTHLY) {
                    R.string.pricing_text_introductory_first_bill
                } else {
                    R.string.pricing_text_introductory
                }
            val intoOfferPriceText = context.getString(
                resId,
                secondOffer.d.a.first().a,
            )
            // Show offer
            if (productId == PlanPeriod.YEARLY) {
                // The yearly main text pairs the struck regular price with the intro price,
                // colored with colorPrimaryDark.
                val mainText = buildPriceText(
                    R.color.colorPrimaryDark,
                    R.string.pricing_text_introductory,
                    regularPrice,
                    introOfferPrice
                )
                binding.secondaryPurchaseButton.setMainActionText(mainText)

                // Only show this notice on the yearly button.
                binding.statusText.text = intoOfferPriceText
            } else if (productId == PlanPeriod.MONTHLY) {
                // The monthly version uses colorOrange and the first-bill format, and goes to the
                // primary purchase button.
                val offerPriceText = buildPriceText(
                    R.color.colorOrange,
                    R.string.pricing_text_introductory_first_bill,
                    regularPrice,
                    introOfferPrice,
                )
                binding.purchaseButton.setMainActionText(offerPriceText)
            }
        }
    }

    /**
     * Binds information about pricing to the screen.
     *
     * @param secondarySubscriptionDetails - The [SubscriptionDetails] containing yearly product details.
     * @param primarySubscriptionDetails - The [SubscriptionDetails] containing monthly product details.
     */
    fun bindSubscriptionPricing(
        secondarySubscriptionDetails: SubscriptionDetails,
        primarySubscriptionDetails: SubscriptionDetails,
        versionName: String?
    ) {
        // Get prices
        val yearlyPrice = secondarySubscriptionDetails.subscriptionPriceLabel(
            context,
            PlanPeriod.YEARLY,
        )
        // The base labels are written first; any intro or trial pricing applied below replaces
        // them on the same views.
        val monthlyPrice = primarySubscriptionDetails.subscriptionPriceLabel(
            context,
            PlanPeriod.MONTHLY
        )

        // Set Yearly and Monthly prices
        binding.statusText.text = yearlyPrice
        // For a yearly intro offer these texts are replaced; for a yearly free trial only
        // statusText and the bullet text change.
        binding.secondaryPurchaseButton.setMainActionText(yearlyPrice)
        binding.purchaseButton.setMainActionText(monthlyPrice)

        // Check for trial or intro offers
        val monthlyOffers = primarySubscriptionDetails.offers
        // A plan counts as having an offer if it has either tag; applyTrialOrIntroPricing then
        // picks free-trial over intro-price.
        val hasMonthlyIntro = OfferFinder.hasOfferWithTag("free-trial", monthlyOffers) ||
                OfferFinder.hasOfferWithTag("intro-price", monthlyOffers)
        val yearlyOffers = secondarySubscriptionDetails.offers
        val hasYearlyIntro = OfferFinder.hasOfferWithTag("free-trial", yearlyOffers) ||
                OfferFinder.hasOfferWithTag("intro-price", yearlyOffers)

        // Apply intro prices as applicable
        if (hasMonthlyIntro) {
            // The monthly plan is handled first; yearly handling runs after it and sets
            // statusText, so statusText ends up with the yearly offer text.
            applyTrialOrIntroPricing(PlanPeriod.MONTHLY, primarySubscriptionDetails)
        }
        if (hasYearlyIntro) {
            applyTrialOrIntroPricing(PlanPeriod.YEARLY, secondarySubscriptionDetails)
        }
        // One offer on either plan is enough to switch to the renewal text that mentions the
        // introductory price.
        val hasIntro = hasMonthlyIntro || hasYearlyIntro

        // Regular prices from the last offer of each subscription
        val viewContext = binding.scrollRoot.context
        // Each regular price comes from the last offer's `.d.a.first().a`. It is null when offers
        // is null or any step is null.
        val monthlyRegularPrice = monthlyOffers?.last()?.d?.a?.first()?.a
        val yearlyRegularPrice = yearlyOffers?.last()?.d?.a?.first()?.a

        val renewalText = if (hasIntro) {
            viewContext.getString(
                R.string.onboarding_supporter_price_renewal_intro_and_instructions,
                yearlyRegularPrice,
                monthlyRegularPrice
            )
        } else {
            viewContext.getString(
                R.string.onboarding_supporter_price_renewal_instructions,
                yearlyRegularPrice,
                monthlyRegularPrice
            )
        }
        // The legacy mode parses the renewal string as HTML, which turns its markup into spans and
        // links.
        val fmt = Html.fromHtml(renewalText, Html.FROM_HTML_MODE_LEGACY)

        // Update the description text
        binding.descriptionText.text = fmt

        // Make links clickable
        binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()
        // LinkMovementMethod is what lets taps on the parsed links open them.
        binding.descriptionText.isLinksClickable = true

        // priceText keeps its layout text unless a version name is supplied.
        if (versionName != null) binding.priceText.text = versionName
    }
}
