/*
 * Provider that gets a CallContext from its module and passes it to Eq3.a before returning it.
 */
package unnamed;

import javax.inject.Provider;

public final class ManagerProvider implements Provider {
    public final ModuleHolder module;

    public ManagerProvider(ModuleHolder moduleHolder) {
        module = moduleHolder;
    }

    @Override
    public final Object get() {
        CallContext callContext = module.callContextProvider.get();
        Eq3.a(callContext);
        return callContext;
    }
}
