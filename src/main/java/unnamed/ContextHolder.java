/*
 * Process-wide singleton holding one mutable Context field, which stays null until something
 * assigns it.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {
    public static final ContextHolder INSTANCE = new ContextHolder();
    public Context context;
}
