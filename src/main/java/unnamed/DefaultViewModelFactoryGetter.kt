/*
 * Adapts a retained-scope activity into a no-argument function that returns that activity's
 * default ViewModel factory on each call.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.scope.RetainedScopeActivity

class DefaultViewModelFactoryGetter(
    val activity: RetainedScopeActivity
) : Function0<ViewModelProvider.Factory> {

  override fun invoke(): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }
}
