/*
 * Supplies a root View and a suspending resolve that can never return normally.
 */
package unnamed

import android.view.View

interface ResolvingViewProvider {

    fun getRootView(): View
    suspend fun resolve(scope: ResolveRequest): Nothing
}
