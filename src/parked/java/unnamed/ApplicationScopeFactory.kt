/*
 * Builds AppPreferences from the context held by the definition scope, casting it to Application;
 * any other kind of context fails the cast.
 */
package unnamed

import android.app.Application
import android.content.Context

class ApplicationScopeFactory : Function2<ModuleScope, DefinitionParameters, AppPreferences> {
    override operator fun invoke(`$this$single`: ModuleScope, `it`: DefinitionParameters): AppPreferences {
        val context: Context = ContextHelper.androidContext(`$this$single`)
        val application: Application = context as Application
        return AppPreferences(application)
    }
}
