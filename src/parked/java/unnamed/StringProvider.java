/*
 * On each get, fetches the O50 from the component's stringSourceProvider, passes it to
 * ComposeStateFactory.f and returns that same object.
 */
package unnamed;

import javax.inject.Provider;

public final class StringProvider implements Provider
{
    public final ResourceComponent component;

    public StringProvider(ResourceComponent resourceComponent) {
        this.component = resourceComponent;
    }

    @Override
    public final Object get() {
        O50<String> provider = this.component.stringSourceProvider.get();
        ComposeStateFactory.f(provider);
        return provider;
    }
}
