/*
 * Turns the premium view model's price state stream into screen updates on the fragment's render
 * delegate. observeViewModel collects the stream with GoPremiumStateCollector, which receives each
 * UiState2 in turn. For each state it switches the screen between a loading spinner, an error
 * message and plan-specific pricing content. The collector reads and writes fragment state such as
 * viewState and displayState, so the fragment must stay attached while collection runs.
 */
package unnamed

import android.view.View
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment

class GoPremiumObserver(private val fragment: GoPremiumFragment) {

    /**
     * Observes the [GoPremiumViewModel]'s live UI state and updates the UI with the appropriate details.
     *
     * This also handles any loading state that we currently have
     */
    suspend fun observeViewModel() {
        // Suspends while collection runs; one collector instance handles every emitted state in
        // order.
        fragment.viewModel.lazyPriceCache.collect(GoPremiumStateCollector(fragment))
    }

    class GoPremiumStateCollector(private val fragment: GoPremiumFragment) : SuspendConsumer<UiState2> {

        /**
         * Each branch only touches the views its own state needs, so a later state must reset
         * whatever an earlier one changed, as Content does for the loading bar and title.
         */
        override suspend fun accept(value: UiState2) {
            when (value) {
                is UiState2.Loading -> {
                    // Set our loading state
                    fragment.renderDelegate.binding.apply {
                        secondaryGroup.visibility = View.GONE
                        primaryGroup.visibility = View.GONE
                        titleText.visibility = View.GONE
                        loadingBar.visibility = View.VISIBLE
                    }
                }

                is UiState2.Error -> {
                    fragment.renderDelegate.apply {
                        fragment.renderDelegate.apply {
                            when (val error = value.error) {
                                is SubscriptionDetailsState.Error -> {
                                    // The error code passed is -1, and the generic connection
                                    // message is shown after the callback.
                                    displayErrorCallback(-1, (value.error as SubscriptionDetailsState.Error).message)
                                    showMessage("Something went wrong while trying to connect to Google Play.")
                                }

                                is SubscriptionDetailsState.Idle -> {
                                    // An Idle error shows only the region message and skips the
                                    // error callback.
                                    showMessage("Facer Premium is currently not available in your region.\nSorry!")
                                }
                            }
                        }
                    }
                }

                is UiState2.Content -> {
                    // The latest content state is kept on the fragment before any view changes.
                    fragment.viewState = value
                    val partnerCache = PartnerOfferCache.getInstance(fragment.requireContext())
                    val modelId = partnerCache.getDetectedWatchModelId()
                    // Null when no watch model was detected or no partner plan exists for it, in
                    // which case pricing binds without a partner brand.
                    val partnerLabel = modelId?.let { partnerCache.partnerPlans[it]?.label }
                    // Read once so every branch below renders against the same display state.
                    val currentState = fragment.displayState

                    fragment.renderDelegate.apply {
                        setModeVisibility(currentState)

                        binding.apply {
                            // Clears the loading state set by the Loading branch.
                            loadingBar.visibility = View.GONE
                            titleText.visibility = View.GONE
                        }

                        when (val content = value.plan) {
                            is SubscriptionPlan.Lifetime -> {
                                fragment.renderDelegate.setModeVisibility(currentState)

                                bindSubscriptionPricing(
                                    yearlyInfo = content.yearlyInfo,
                                    monthlyInfo = content.monthlyInfo,
                                    partnerBrandName = partnerLabel
                                )

                                binding.purchaseButton.apply {
                                    // For a lifetime plan the main purchase button is disabled and
                                    // relabelled after pricing is bound.
                                    isEnabled = false

                                    setMainActionText(
                                        fragment.renderDelegate.context.getString(R.string.get_it_lifetime)
                                    )
                                }
                            }

                            is SubscriptionPlan.Monthly -> {
                                // Monthly plans bind pricing but keep the visibility and button
                                // labels set by setModeVisibility.
                                bindSubscriptionPricing(
                                    yearlyInfo = content.yearlyInfo,
                                    monthlyInfo = content.monthlyInfo,
                                    partnerBrandName = partnerLabel
                                )
                            }

                            is SubscriptionPlan.Discounted -> {
                                // Discounted plans skip pricing binding; only the mode state and
                                // the discount flag are applied.
                                applyModeState(
                                    currentState,
                                    (value.plan as SubscriptionPlan.Discounted).isDiscounted
                                )
                            }

                            is SubscriptionPlan.Yearly -> {
                                // Yearly always passes false for the discount flag.
                                fragment.renderDelegate.applyModeState(
                                    currentState,
                                    false
                                )

                                // Relabel the secondary button and show the description text
                                binding.apply {

                                    secondaryPurchaseButton.setMainActionText(
                                        fragment.renderDelegate.context.getString(R.string.get_it_yearly)
                                    )

                                    descriptionText.text =
                                        fragment.renderDelegate.context.getString(R.string.premium_subtext)

                                    descriptionText.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
