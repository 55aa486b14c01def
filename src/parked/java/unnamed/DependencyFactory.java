/*
 * Provider that picks what to build by id. Id 0 wraps the Application from an owner provider in an
 * AppContextProvider. Id 1 returns the owner component's executor. Every other id looks up the
 * layout inflater from the owner's context. The owner must have the type that its id expects, or
 * the cast throws ClassCastException.
 */
package unnamed;

import android.app.Application;
import android.view.LayoutInflater;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class DependencyFactory implements Provider<Object> {

    public final int id;
    public final Object owner;


    public DependencyFactory(Object owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        switch (id) {
            case 0:
                return new AppContextProvider(
                        (Application) ((Provider<?>) owner).get());
            case 1: {
                Executor executor = ((ResourceComponent) owner)
                        .executorProvider
                        .get();
                BooleanStateFactory.requireNonNull(executor);
                return executor;
            }
            // Any id other than 0 or 1, such as 2 or -1, reaches this inflater branch.
            default:
                LayoutInflater layoutInflater =
                        (LayoutInflater) ((ContextHolder) owner)
                        .context
                        .getSystemService("layout_inflater");
                // A null lookup throws instead of returning null, which keeps the contract of a
                // non-nullable provider.
                if (layoutInflater != null) {
                    return layoutInflater;
                } else {
                    throw new NullPointerException(
                            "Cannot return null from a non-@Nullable @Provides method");
                }
        }
    }
}
