/*
 * Returns the activity's Koin scope kept in a ScopeHolderViewModel, creating it only on the first
 * call so that later calls reuse the same scope.
 */
package unnamed

import androidx.activity.viewModels
import org.koin.androidx.scope.RetainedScopeActivity

class RetainedScopeProvider(val activity: RetainedScopeActivity) : () -> ModuleScope {
    override fun invoke(): ModuleScope {
        val viewModel by activity.viewModels<ScopeHolderViewModel>()
        if (viewModel.scope == null) {
            viewModel.scope = activity.getKoin().createScope(activity.scopeId, activity.scopeName, null)
        }
        return viewModel.scope!!
    }
}
