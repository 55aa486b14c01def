/*
 * Collects the premium screen's view states and redraws the fragment through its render delegate.
 * Loading shows only the loading view. Error reports the purchase error as a message. Loaded
 * stores the state on the fragment, renders the fragment's display state, and then shows prices,
 * plan state or button changes that depend on the plan type.
 */
package unnamed

import android.content.Context
import android.view.View
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment

suspend fun GoPremiumFragment.observeViewModel() {
        viewModel.lazyState.value.safeCollect { state ->
            when (state) {
                is GoPremiumViewState.Loading -> {
                    val delegate = renderDelegate
                    delegate.binding.apply {
                        // Of the four panels, only loadingView is left visible.
                        contentView.visibility = View.GONE
                        emptyView.visibility = View.GONE
                        errorView.visibility = View.GONE
                        loadingView.visibility = View.VISIBLE
                    }
                }

                is GoPremiumViewState.Error -> {
                    val delegate = renderDelegate

                    // The two error types handled below are the only ones that change the UI.
                    when (val error = state.error) {
                        is PurchaseError.GooglePlayError -> {
                            // Reports the failed purchase to the delegate before showing the
                            // generic connection message.
                            delegate.onPurchaseFailed(-1, error.message)
                            delegate.showMessage("Something went wrong while trying to connect to Google Play.")
                        }

                        is PurchaseError.RegionUnavailable -> {
                            delegate.showMessage("Dialora Premium is currently not available in your region.\nSorry!")
                        }
                    }
                }

                is GoPremiumViewState.Loaded -> {
                    // Stored first, so any later read of viewState sees the plan being rendered.
                    viewState = state

                    val delegate = renderDelegate
                    val planLabel = state.plan.label
                    // This display state comes from the fragment's own property, not from the
                    // incoming state.
                    val displayState = displayState
                    delegate.renderDisplayState(displayState)

                    delegate.binding.apply {
                        val context: Context = delegate.context

                        // contentView and emptyView keep whatever visibility they had; this step
                        // hides only the loading and error views.
                        loadingView.visibility = View.GONE
                        errorView.visibility = View.GONE

                        when (val plan = state.plan) {
                            is SubscriptionPlan.LifetimePlan -> {
                                // The lifetime branch renders the display state a second time
                                // before it shows prices.
                                delegate.renderDisplayState(displayState)
                                delegate.renderPrices(plan.yearlyInfo, plan.monthlyInfo, planLabel)

                                with(purchaseButton) {
                                    // A lifetime plan cannot be bought here: the purchase button
                                    // is disabled and shows the not-supported text.
                                    isEnabled = false
                                    setMainActionText(
                                        context.getString(R.string.not_supported_error)
                                    )
                                }
                            }

                            is SubscriptionPlan.TrialPlan -> {
                                // Trial plans render plan state using the trial value and leave
                                // prices as they are.
                                delegate.renderPlanState(displayState, plan.trial)
                            }

                            is SubscriptionPlan.MonthlyPlan -> {
                                delegate.renderPrices(plan.yearlyInfo, plan.monthlyInfo, planLabel)
                            }

                            is SubscriptionPlan.YearlyPlan -> {
                                // Yearly plans pass false, change the restore label and show the
                                // message about the platform managing the subscription.
                                delegate.renderPlanState(displayState, false)

                                restoreButton.setMainActionText(context.getString(R.string.action_restore_more))
                                messageView.apply {
                                    text = context.getString(R.string.is_subscription_managed_by_platform)
                                    visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }
    }
