package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Looks for a premium subscription that the store account already holds; one that is found is
 * stored as the receipt to activate, as after a purchase.
 */
class RestoreClickListener(private val fragment: GoPremiumFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val skus = Plan.values().map { fragment.viewModel.skuFor(it) }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val purchase = withContext(Dispatchers.IO) {
                BillingManager.getInstance().queryPurchases(BillingClient.ProductType.SUBS)
            }?.firstOrNull { it.products.any(skus::contains) }
            if (purchase != null) {
                SharedPrefsWriter(fragment.requireContext(), "facer_premium_receipt").write(purchase.originalJson)
                fragment.openPremiumWelcome()
            } else {
                fragment.showSnackbar(0, fragment.getString(R.string.go_premium_nothing_to_restore))
            }
        }
    }
}
