/*
 * Provider that fetches the Application from the component's applicationProvider on each get,
 * passes it through BleDeviceUtils.requireNonNullComponent, and then returns it.
 */
package unnamed;

import android.app.Application;

import javax.inject.Provider;

public final class ApplicationProvider implements Provider {
    public final ModuleHolder component;

    public ApplicationProvider(ModuleHolder component) {
        this.component = component;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        Application application = this.component.applicationProvider.get();
        BleDeviceUtils.requireNonNullComponent(application);
        return application;
    }
}
