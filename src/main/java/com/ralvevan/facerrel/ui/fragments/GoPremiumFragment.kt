/*
 * Runs the premium upgrade screen: it builds a PremiumViewModel from app-wide singletons, collects
 * its plan state into the bound views, and refreshes the model when user broadcasts arrive.
 * Billing outcomes come back through onPurchaseResult, which logs analytics, saves a local receipt
 * and hands off to openPremiumWelcome. Errors reach the user through showSnackbar, which
 * broadcasts rather than showing UI directly. onCreateView must assign binding and viewModel
 * before state collection or the receiver can run, and onDestroyView unregisters the receiver that
 * onCreateView registered.
 */
package com.ralvevan.facerrel.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.auth.UserManagerBroadcastReceiver
import com.ralvevan.facerrel.ui.activities.PremiumWelcomeActivity
import com.ralvevan.facerrel.ui.activities.RegisterActivity
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import com.ralvevan.facerrel.lib.utils.config.RemoteConfig
import org.json.JSONObject
import purchase.PurchaseResult
import purchase.PurchaseResultListener
import unnamed.AnalyticsTracker
import unnamed.BillingManager
import unnamed.ErrorHandler
import unnamed.FeatureAnimator
import unnamed.FooterAnimator
import unnamed.GoPremiumBinding
import unnamed.ParseUserManager
import unnamed.Plan
import unnamed.PlanClickListener
import unnamed.PremiumViewModel
import unnamed.RestoreClickListener
import unnamed.SharedPrefsWriter
import unnamed.TermsClickListener
import unnamed.ToolbarHost

/**
 * Implements PurchaseResultListener so billing outcomes arrive in onPurchaseResult; the click
 * listeners are given this fragment as their target.
 */
class GoPremiumFragment : Fragment(R.layout.go_premium), PurchaseResultListener {

    /** How the screen is shown: as a bottom-bar tab, on its own, in onboarding, or between screens. */
    enum class DisplayState {
        TAB,
        STANDALONE,
        ONBOARDING,
        INTERSTITIAL,
    }

    private var featureAnimator: FeatureAnimator? = null
    private var footerAnimator: FooterAnimator? = null
    private lateinit var binding: GoPremiumBinding
    /**
     * Reads viewModel only when a broadcast arrives, which can only happen after registration in
     * onCreateView, by which point viewModel has been assigned.
     */
    private val userReceiver = object : UserManagerBroadcastReceiver() {
        override fun onLoggedIn(userId: String?) {
            viewModel.refresh()
        }

        override fun onUserStatusUpdated() {
            viewModel.refresh()
        }
    }
    private lateinit var errorHandler: ErrorHandler
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PremiumViewModel

    companion object {
        const val DEFAULT_ERROR_CODE = 0
    }

    /**
     * The toolbar is only retitled when the host activity implements ToolbarHost; any other host
     * keeps its own title and back state.
     */
    override fun onAttach(context: Context) {
        if (context is ToolbarHost) {
            context.setToolbarTitle(context.getString(R.string.go_premium))
            context.setBackEnabled(false)
        }
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned first because every later step in this block reads it, including the
        // error handler and the state collector.
        return inflater.inflate(R.layout.go_premium, null, false).apply {
            binding = GoPremiumBinding.bind(this)

            // errors reported by the handler are shown in the snackbar UI
            errorHandler = ErrorHandler(binding) { code, msg ->
                showSnackbar(
                    resultCode = code,
                    errMsg = msg
                )
            }

            // A new PremiumViewModel is built on every onCreateView call from the shared billing,
            // user and config singletons, so no view-model instance is kept between view
            // creations.
            val billingManager = BillingManager.getInstance()
            val userManager = ParseUserManager.getInstance()
            val configStore = RemoteConfig.getInstance()
            if (!PremiumViewModel::class.java.isAssignableFrom(PremiumViewModel::class.java)) {
                throw IllegalArgumentException("ViewModel Not Found")
            }
            viewModel = PremiumViewModel(billingManager, userManager, configStore)

            // start collecting UI states from view model
            viewLifecycleOwner.lifecycleScope.launch { collectState() }

            // animate features
            featureAnimator = FeatureAnimator(binding.featuresLayout).apply {
                // Both animators start as soon as the view is created, before it is shown.
                animate()
            }
            footerAnimator = FooterAnimator(binding.featuresLayout).apply {
                animate()
            }

            // setup listeners
            binding.apply {
                // Each plan button gets its own listener carrying the fragment and a fixed Plan,
                // so a tap on the yearly button always targets Plan.YEARLY.
                yearlyButton.setOnClickListener(PlanClickListener(this@GoPremiumFragment, Plan.YEARLY))
                monthlyButton.setOnClickListener(PlanClickListener(this@GoPremiumFragment, Plan.MONTHLY))
                restoreButton.setOnClickListener(RestoreClickListener(this@GoPremiumFragment))
                termsText.setOnClickListener(TermsClickListener(this@GoPremiumFragment))
            }

            // Register for user change broadcasts
            ContextCompat.registerReceiver(
                requireContext(), userReceiver, UserManagerBroadcastReceiver.userEventFilter, ContextCompat.RECEIVER_NOT_EXPORTED
            )

            // Preselect the yearly plan when the "year-plan" link parameter is included
            activity?.apply {
                // Only applies when the activity was opened with a data URI. For example, a link
                // ending in ?year-plan=true, or year-plan=1, preselects the yearly plan.
                // year-plan=false or 0, a missing parameter, or a missing URI selects nothing.
                intent?.data?.apply {
                    val shouldIncludeYear = intent?.data?.getBooleanQueryParameter(
                        "year-plan",
                        false
                    ) ?: false
                    if (shouldIncludeYear) {
                        viewModel.selectPlan(Plan.YEARLY)
                    }
                }
                intent?.getBooleanExtra(
                    "EXTRA_SHOULD_INCLUDE_OPT_OUT", false
                ) ?: false
            }

            // Check if we previously started a purchase but never blew out the receipt
            val receiptStore =
                SharedPrefsWriter(requireContext(), "facer_premium_receipt")
            // A non-empty receipt is written in onPurchaseResult before navigating away. Finding
            // one here sends the user back into openPremiumWelcome; a null or empty value means
            // nothing is pending.
            val previousReceiptTxt = receiptStore.read()
            if (previousReceiptTxt != null && previousReceiptTxt.isNotEmpty()) {
                Log.w("GoPremiumActivity", "Detected incomplete Facer Premium purchase activation. Trying to rectify it...")
                openPremiumWelcome()
            }
        }
    }


    /**
     * Collects UI states while the view lifecycle is at least [Lifecycle.State.STARTED]
     * and binds them to the views.
     */
    private suspend fun collectState() = viewLifecycleOwner.repeatOnLifecycle(
        Lifecycle.State.STARTED
    ) {
        // repeatOnLifecycle cancels this collection when the view drops below STARTED and starts
        // it again on return, so views are only touched while the view exists and is started.
        viewModel.plansStateFlow.collect { planState ->

            binding.let {
                // configure the plan buttons to bind the new state
                planState.bind(
                    monthButton = it.monthlyButton,
                    yearButton = it.yearlyButton,
                    groupUpgrades = it.groupUpgrades,
                    upgradeTextView = it.txtUpgrade,
                    monthDiscountTextView = it.txtMonthlyDiscount,
                    yearDiscountTextView = it.txtYearlyDiscount
                )

                // show progress bar if needed
                it.progressBar.isVisible = planState.isProgressing

                // A state with no error dismisses any error already shown, so the latest state
                // always decides what is visible.
                planState.errorState?.let { errorState ->
                    errorHandler.showError(errorState.error)
                } ?: errorHandler.dismiss()

                // bind share link views
                planState.shareLinkState.bind(binding)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView; the receiver is registered once per view,
        // so it is removed once per view.
        requireContext().unregisterReceiver(userReceiver)
    }

    override fun onPause() {
        super.onPause()
        featureAnimator?.animate()
        footerAnimator?.animate()
        // commit writes synchronously, so the seen flag is on disk before onPause returns, and
        // every pause sets it again.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .edit()
                .putBoolean("prefHasSeenFacerPremium", true)
                .commit()
    }

    override fun onPurchaseResult(
        sku: String?,
        result: PurchaseResult
    ) {
        if (result.isSuccess()) {
            // A success without a SKU returns early, so no receipt is stored, no navigation
            // happens and the viewModel.refresh at the end is skipped.
            if (sku == null) {
                //If sku is null, there was an issue with payment so we handle it and return
                showSnackbar(
                    resultCode = -41,
                    errMsg = "Something went wrong during your purchase."
                )
                return
            }

            //Attach attributes to the total upgrade purchase
            val attrs = JSONObject()
            attrs.put("SKU", sku)
            AnalyticsTracker.getInstance(requireContext()).logEvent("Upgrade purchase success", attrs)

            // Step 1: Store a local receipt before attaching the token
            val localReceiptStore =
                SharedPrefsWriter(requireContext(), "facer_premium_receipt")
            // The token is stored before navigating. If the app is closed before activation
            // finishes, the next onCreateView finds this receipt and opens the welcome flow again.
            val token = result.purchaseToken
            localReceiptStore.write(token)
            // Step 2: Continue to the premium welcome flow
            openPremiumWelcome()

            // Manually refresh the user
            ParseUserManager.getInstance().refresh()
        } else {
            // Attach attributes to the failed total upgrade purchase
            val attrs = JSONObject()
            attrs.put("SKU", sku)
            attrs.put("Purchase Error", result.message)
            AnalyticsTracker.getInstance(requireContext()).logEvent("Upgrade purchase failed", attrs)

            // Cancelled purchases are still logged as failures but show no snackbar; every other
            // failure shows the billing response code and message.
            if (result.status != PurchaseResult.Status.CANCELED) {
                showSnackbar(
                    resultCode = result.responseCode,
                    errMsg = result.message
                )
            }
        }
        // Runs after every outcome except a success with a null SKU, so the plan buttons reflect
        // the latest purchase status.
        viewModel.refresh()
    }


    /**
     * Helper method used to decide where users go next after purchasing
     */
    fun openPremiumWelcome() {
        // A signed-in user goes straight to PremiumWelcomeActivity. Anyone else is sent to
        // RegisterActivity with PremiumWelcomeActivity as the next screen and a premium-specific
        // prompt.
        if (ParseUserManager.getCurrentUser() != null) {
            startActivity(Intent(context, PremiumWelcomeActivity::class.java))
        } else {
            val premiumWelcomeIntent = Intent(context, RegisterActivity::class.java)
            premiumWelcomeIntent.putExtra("SuggestUsersExtra", false)
            premiumWelcomeIntent.putExtra(
                "NextScreenExtra",
                PremiumWelcomeActivity::class.java
            )
            premiumWelcomeIntent.putExtra(
                "RegisterPromptExtra",
                resources.getString(R.string.reg_prompt_premium)
            )
            startActivity(premiumWelcomeIntent)
        }
    }


    /**
     * Broadcasts a request to show the custom snackbar UI.
     */
    fun showSnackbar(
        resultCode: Int,
        errMsg: String
    ) {
        // The action name is also the extra key. The extras carry the code and message, for
        // example -41 with the purchase message from onPurchaseResult, to whichever receiver
        // listens for this action.
        val argIntent = Intent("ShowSnackbarAction")
        argIntent.putExtra(
            "ShowSnackbarAction",
            FeatureAnimator.SHOW_SNACKBAR_EXTRA
        )
        argIntent.putExtra(
            "result_code", resultCode
        )
        argIntent.putExtra(
            "error_message", errMsg
        )
        requireContext().sendBroadcast(argIntent)
    }
}
