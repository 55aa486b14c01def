/*
 * When invoked, looks up one fixed key in the drawer state's externalUrls and, if a URL is mapped
 * there, passes it to the target's openUrl; without a mapping it does nothing. Returns Unit either
 * way.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RedditShareAction implements Function0 {
    public final DrawerMenuViewState config;
    public final ScopeOwner target;

    public RedditShareAction(DrawerMenuViewState config, ScopeOwner target) {
        this.config = config;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        String name = "reddit";
        String extension = this.config.externalUrls.get(name);
        if(extension != null) {
            target.openUrl(extension);
        }

        return Unit.INSTANCE;
    }
}
