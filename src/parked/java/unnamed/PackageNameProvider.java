/*
 * Provider that returns the package name of the Context held in contextHolder's a field. It throws
 * NullPointerException with the @Provides message instead of ever returning null.
 */
package unnamed;

import android.content.Context;

public final class PackageNameProvider implements QF0 {
    public final Xl1 contextHolder;

    public PackageNameProvider(Xl1 contextHolder) {
        this.contextHolder = contextHolder;
    }

    @Override
    public final Object get() {
        String packageName = ((Context) this.contextHolder.a).getPackageName();
        if (packageName != null) {
            return packageName;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
