/*
 * The resumption frame for SettingsCache.updateConfigValue. On resume it stores the result, sets
 * the top bit of label, and calls updateConfigValue again with null arguments and this frame.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.google.firebase.sessions.settings.SettingsCache", f = "SettingsCache.kt", l = 112, m = "updateConfigValue")
public final class UpdateConfigValueContinuation<T> extends ContinuationImpl {
    public final SettingsCache cache;
    public Object result;
    public int label;

    public UpdateConfigValueContinuation(SettingsCache cache, ContinuationImpl continuation) {
        super(continuation);
        this.cache = cache;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets the sign bit while keeping the lower bits of label.
        // Kotlin coroutine frames use this to mark a resumption.
        this.label |= Integer.MIN_VALUE;
        Preferences.Key<Boolean> key = SettingsCache.booleanKey;
        return this.cache.updateConfigValue(null, null, this);
    }
}
