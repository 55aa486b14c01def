/*
 * Provider that constructs a new ImageProcessor on every get(), using the module's instance cast
 * to Context, the TaskRunner from runnerProvider and the ProcessorSettings from settingsProvider.
 * The module instance must therefore be a Context.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class ContextBoundProvider implements Provider2 {

    public final ContextModule module;

    public final Provider<TaskRunner> runnerProvider;

    public final SettingsProvider settingsProvider;

    public ContextBoundProvider(ContextModule module, Provider runnerProvider, SettingsProvider settingsProvider) {
        this.module = module;
        this.runnerProvider = runnerProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        return new ImageProcessor((Context) this.module.instance, this.runnerProvider.get(), (ProcessorSettings) this.settingsProvider.get());
    }
}
