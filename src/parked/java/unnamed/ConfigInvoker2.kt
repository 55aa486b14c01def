/*
 * Keeps a UI owner, scope provider and config, and passes all three to DensityLocals.provide when
 * invoked from composition.
 */
package unnamed

import androidx.compose.runtime.Composable

public class ConfigInvoker2(
    context: UiOwner,
    scope: ScopeProvider,
    config: ConfigContent,
    source: Int
) {
    public val context: UiOwner;
    public val scope: ScopeProvider;
    public val config: ConfigContent;

    init {
        this.context = context;
        this.scope = scope;
        this.config = config;
    }

    @Composable
    public fun invoke() {
        DensityLocals.provide(context, scope, config)
    }


}
