/*
 * Forwards dynamic range, mirror mode and stream use case settings to a wrapped camera2
 * OutputConfiguration. Each call goes through unwrap, which passes an instanceof
 * OutputConfiguration test to Checks2.checkArgument before returning the object.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;

public final class OutputConfigurationWrapper extends ObjectWrapper {
    public OutputConfigurationWrapper(Object object) {
        super(object);
    }

    @Override // unnamed.ObjectWrapper
    public final void setDynamicRangeProfile(long j) {
        ((OutputConfiguration) unwrap()).setDynamicRangeProfile(j);
    }

    @Override // unnamed.ObjectWrapper
    public final void setMirrorMode(int i) {
        ((OutputConfiguration) unwrap()).setMirrorMode(i);
    }

    @Override // unnamed.ObjectWrapper
    public final void setStreamUseCase(long j) {
        // A value of -1 skips the call entirely, leaving the configuration's use case as it was.
        if (j == -1) {
            return;
        }
        ((OutputConfiguration) unwrap()).setStreamUseCase(j);
    }

    @Override // unnamed.ObjectWrapper
    public final Object unwrap() {
        Object obj = this.wrapped;
        Checks2.checkArgument(obj instanceof OutputConfiguration);
        return obj;
    }
}
