/*
 * Applies each featured store UI state to the fragment's views and fields; the collector keeps no
 * state of its own. Success rebuilds the list, updates the header and chooses where the premium
 * control appears. ConnectedDeviceName shows an error text naming the device. Failure hides the
 * progress and error views. Every branch writes the fragment's loadState and stops the swipe
 * refresh indicator.
 */
package unnamed

import android.view.View
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import com.ralvevan.facerrel.ui.fragments.FeaturedStoreFragment
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(private val fragment: FeaturedStoreFragment) :
    FlowCollector<FeaturedStoreViewModel.UiState> {

    override suspend fun emit(value: FeaturedStoreViewModel.UiState) {
        when (value) {
            is FeaturedStoreViewModel.UiState.Success -> {
                fragment.apply {
                    featuredShown = false
                    // loadState briefly holds a ConnectedDeviceName with an empty name while the
                    // page load trace is stopped. The success state replaces it two steps later.
                    loadState = FeaturedStoreViewModel.UiState.ConnectedDeviceName("")
                    viewModel.controlPerformanceTraceUseCase(
                        PerformanceTraceEvent.Stopped(
                            FeaturedPageOperation.PageLoad.TRACE
                        )
                    )
                    loadState = value
                    binding.apply {
                        progressView.visibility = View.INVISIBLE
                        swipeRefresh.isRefreshing = false

                        // The hero item always comes first, followed by the sections in order. A
                        // popup whose type is not NONE is inserted at index 1, just after the
                        // hero. For example, a hero, three sections and a popup give five items,
                        // with the popup second.
                        featuredAdapter.submitList(buildList {
                            add(FeaturedStoreListItem.HeroItem(value.heroSections))
                            addAll(
                                value.listSections.map {
                                    FeaturedStoreListItem.SectionItem(
                                        section = it,
                                        isUserLoggedIn = value.userState.isAuthenticated,
                                        isPreviewsEnabled = value.areLivePreviewsEnabled
                                    )
                                }
                            )
                            if (value.featuredPopup.type != FeaturedPopupType.NONE) {
                                add(1, FeaturedStoreListItem.FeaturedPopupItem(popup = value.featuredPopup))
                            }
                        })

                        // With the icon at TOP, the header shows the upgrade control and the
                        // bottom bar hides its premium tab; otherwise it is the reverse. The
                        // bottom bar is changed only when the host activity is a
                        // BottomNavBarActivity.
                        if (value.desiredPremiumIconLocation == PremiumIconLocation.TOP) {
                            header.setPremiumUpgradeVisibility(View.VISIBLE)
                            (fragment.requireActivity() as? BottomNavBarActivity)
                                ?.bottomNavBar?.setPremiumTabVisibility(false)
                        } else {
                            header.setPremiumUpgradeVisibility(View.GONE)
                            (fragment.requireActivity() as? BottomNavBarActivity)
                                ?.bottomNavBar?.setPremiumTabVisibility(true)
                        }

                        // Premium state comes from isAuthenticated, the same flag that the
                        // sections receive as isUserLoggedIn.
                        header.setPremiumState(isPremiumUser = value.userState.isAuthenticated)

                        header.setNotificationCount(value.unreadNotificationCount)

                        // Only the WEAR_WFF form factor switches the badge here. Other form
                        // factors leave the badge as it is.
                        if (value.connectedDevice.deviceInfo.formFactor == FormFactor.WEAR_WFF) {
                            header.setBadgeToWffOnlyMode()
                        }
                        // The drawer badge is hidden once the drawer menu has been shown.
                        header.setDrawerBadgeVisibility(
                            if (value.didShowDrawerMenu) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        )

                        // storeLoaded is set before the sheet is shown, so later Success states
                        // skip it while the flag stays true. The sheet content is bound to the
                        // view lifecycle owner.
                        if(value.shouldShowLooksWhatsNew && !storeLoaded) {
                            storeLoaded = true
                            bottomSheetContainer.setContentWithLifecycle(viewLifecycleOwner) {
                                LooksWhatsNewContent()
                            }
                        }
                    }

                }
            }

            is FeaturedStoreViewModel.UiState.ConnectedDeviceName -> {
                // Hides the progress view, shows the error view, and formats the device name into
                // the error text over the blue background.
                fragment.apply {
                    loadState = FeaturedStoreViewModel.UiState.ConnectedDeviceName(
                        connectedDeviceName = value.connectedDeviceName
                    )
                    binding.apply {
                        progressView.visibility = View.GONE
                        errorView.visibility = View.VISIBLE
                        errorText.visibility = View.VISIBLE
                        errorText.text =
                            resources.getString(R.string.nota_for_device, value.connectedDeviceName)
                        root.setBackgroundColor(requireContext().getColor(R.color.fused_blue_4))
                        swipeRefresh.isRefreshing = false
                    }
                }
            }

            is FeaturedStoreViewModel.UiState.Failure -> {
                // Only the message is kept in loadState. The progress view, error view and error
                // text are all hidden, and the background gets the same color as in the device
                // name branch.
                fragment.apply {
                    loadState = FeaturedStoreViewModel.UiState.Failure(
                        message = value.message
                    )
                    binding.apply {
                        progressView.visibility = View.GONE
                        errorView.visibility = View.GONE
                        errorText.visibility = View.GONE
                        root.setBackgroundColor( requireContext().getColor(R.color.fused_blue_4))
                        swipeRefresh.isRefreshing = false
                    }
                }
            }
        }
    }

}
