package unnamed;

import javax.inject.Provider;

public final class DefaultInstanceProvider implements Provider {
    @Override
    public final Object get() {
        // Every call creates a new DefaultInstance, and nothing is cached.
        return new DefaultInstance();
    }
}
