/*
 * Supplies the RemoteConfigManager singleton on each get call, and passes it through a not-null
 * check before returning it.
 */
package unnamed;

import com.google.firebase.perf.config.RemoteConfigManager;

import javax.inject.Provider;

public final class RemoteConfigManagerProvider implements Provider {
    @Override
    public final Object get() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        ComposeUiNodeLayoutKt.checkNotNull(remoteConfigManager);
        return remoteConfigManager;
    }
}
