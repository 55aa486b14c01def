/*
 * Packs many small zero-argument actions into one Function0 class. The caseIndex given at
 * construction picks the branch, and target is cast to the type that branch expects. A target of
 * the wrong type fails with ClassCastException only when invoke runs, not at construction. Every
 * call re-runs the branch, so side effects such as navigating, launching coroutines or starting
 * activities repeat on each call. Any index above 18, and any negative index, falls through to the
 * last branch.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity

class DispatchingFunction0(private val target: Any, private val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                // Navigates back via the activity's AuthenticationHost interface
                val parentActivity = (target as AuthenticationFragment).requireActivity()
                if (parentActivity is AuthenticationNavigationListener) {
                    parentActivity.navigateBack()
                } else {
                    Log.e("AuthenticationFragment", "Parent activity does not implement AuthenticationHost, cannot navigate back")
                }
                return kotlin.Unit
            }

            // Passes the stored watch temperature to BatteryState's static toFahrenheit and
            // returns the converted value.
            1 -> return BatteryState.toFahrenheit((target as BatteryState).watchTemperature)

            // findViewById returns null when no view in the tree has this id.
            2 -> return (target as View).findViewById<ImageView>(2131362839)

            3 -> {
                (target as PreviewController).visibility.update(true)
                return true
            }

            4 -> return (target as ChimeHost).timer.schedule(34)

            // The same userStateFlow instance feeds both collectors launched below, so the user
            // state reaches them from one source.
            5 -> {
                val targetVM = target as DrawerViewModel
                val userStateFlow = targetVM.flowUserState.repository.userStates()
                val currentUser = targetVM.flowCurrentUser.observe()
                val connectedDevices = targetVM.flowConnectedDeviceListing.repository.connectedDevices()
                val watchConnectionStateFlow = targetVM.flowWatchConnection.repository.watchConnectionStates()
                val tokenWallet = targetVM.observeTokenWallet.observe(targetVM.tokenProvider)
                val tokenWalletFlow = TokenWalletFlow(tokenWallet, 0)
                val tokenWalletAction = TokenWalletAction(2, null)
                // Pairs the wallet flow with a wallet action so that DrawerStateCollector receives
                // them as one input.
                val tokenWalletActionFlow = ActionFlow(tokenWalletFlow, tokenWalletAction)
                val userStateCollector = UserStateCollector(userStateFlow, targetVM, null)
                val scope = targetVM.viewModelScope
                // Collect the user state and the combined drawer inputs in the view model scope
                AppUtilities.launchCoroutineDefault(scope, null, null, userStateCollector, 3)
                AppUtilities.launchCoroutineDefault(
                    scope, null, null,
                    DrawerStateCollector(
                        userStateFlow, currentUser, connectedDevices, watchConnectionStateFlow,
                        tokenWalletActionFlow, targetVM, null
                    ),
                    3
                )
                return targetVM.refreshRequests
            }

            6 -> {
                // requireContext throws if the fragment is not attached, and each call builds a
                // new LookStoryShare.
                val context = (target as LooksDetailFragment).requireContext()
                return LookStoryShare(context)
            }

            7 -> {
                val fragment = target as FeedbackFragment
                // The submitted flag is cleared before the app hands off to the external form.
                fragment.feedbackSubmitted.value = false
                val viewModel = fragment.viewModel()
                val email = viewModel.email
                // Open the feedback form, prefilled with the email when known
                val url = if (!email.isNullOrEmpty()) {
                    "https://forms.example/to/FORM_ID#email=$email"
                } else {
                    "https://forms.example/to/FORM_ID"
                }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                fragment.startActivityIntent(intent)
                return kotlin.Unit
            }

            8 -> {
                // The cast is unchecked because of erasure, so a function that expects another
                // parameter type fails inside its own body, not here.
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?).invoke(ActionEvent.Triggered)
                return kotlin.Unit
            }

            9 -> return (target as NotificationFeedViewModel).events

            10 -> {
                // The host must be OnboardingRootActivity, and any other host activity throws
                // ClassCastException on this cast.
                val activity = (target as DeviceSelectionFragment).requireActivity()
                    as com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
                activity.viewModel.onEvent(OnboardingDeviceSelectionModel)
                return kotlin.Unit
            }

            11 -> {
                val descId = "io.facer.kmm.domain.model.WatchConnectionState"
                // The descriptor is given the fully qualified WatchConnectionState name and an
                // empty element array.
                val elements = arrayOf<AD2>()
                return GD2.c(
                    descId,
                    gd2.b,
                    elements,
                    WatchStateBuilder((target as WatchConnectionSerializer), 7)
                )
            }

            // Only the first element is used, so an empty list throws IndexOutOfBoundsException.
            12 -> return ((target as List<*>)[0] as ConnectedDevice).resolve()

            13 -> {
                val vm = target as SettingsViewModel
                // Posts EmptyState and then returns the same uiState holder so that the caller
                // observes the reset.
                vm.uiState.post(UiState.EmptyState)
                return vm.uiState
            }

            14 -> {
                val controller = target as SheetController
                return controller.state
            }

            // Returns true only when the value is strictly greater than 0.0f, so zero and negative
            // values give false.
            15 -> return (target as h33).a.c() > 0.0f

            16 -> {
                val browserIntent = Intent(Intent.ACTION_VIEW)
                browserIntent.data = Uri.parse("https://short-link.example/legacy_app_apk")
                (target as Context).startActivity(browserIntent)
                return kotlin.Unit
            }

            17 -> {
                return (target as oh0).l()
            }

            18 -> {
                val vm = target as WatchfaceDetailViewModel
                // Starts the author watchfaces collector first, then returns errorEvents so the
                // caller can observe its failures.
                AppUtilities.launchCoroutineDefault(vm.viewModelScope, null, null, AuthorWatchfacesFlowCollector(null, vm), 3)
                return vm.errorEvents
            }

            else -> {
                // Reads the stored premium and plus flags and wraps them in a PremiumState
                val store = (target as SettingsStore).store
                // String.toBoolean is true only for "true" in any letter case, so a missing key or
                // any other text gives false.
                val isPremium = store.getString("PREMIUM_STATE")?.toBoolean() ?: false
                val isPlus = store.getString("PLUS_STATE")?.toBoolean() ?: false
                return EventParams.wrapValue(PremiumState(isPremium, isPlus))
            }
        }
    }
}
