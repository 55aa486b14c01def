package unnamed

import android.view.View
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment

/** Chooses a plan on the go-premium screen and starts its purchase in the store. */
class PlanClickListener(private val fragment: GoPremiumFragment, private val plan: Plan) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.viewModel.selectPlan(plan)
        BillingManager.getInstance().launchPurchaseFlow(
            fragment.requireActivity(),
            fragment.viewModel.skuFor(plan),
            fragment
        )
    }
}
