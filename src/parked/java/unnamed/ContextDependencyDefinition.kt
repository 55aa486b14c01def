/*
 * Builds a MediaFileNamer from the scope's Android context and dispatcher, using
 * BuildConfig.ioScope as its coroutine scope.
 */
package unnamed

import android.content.Context

class ContextDependencyDefinition : (ModuleScope, DefinitionParameters) -> MediaFileNamer {
    override fun invoke(scope: ModuleScope, params: DefinitionParameters): MediaFileNamer {
        val context: Context = scope.androidContext()
        return MediaFileNamer(
            context = context,
            dispatcher = scope.dispatcher(),
            scope = BuildConfig.ioScope
        )
    }
}
