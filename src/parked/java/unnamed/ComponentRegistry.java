/*
 * Indexes the SDK components passed at construction by the runtime class of each component's
 * value.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.HashMap;
import java.util.Set;

public final class ComponentRegistry {
    public final HashMap components = new HashMap<>();

    @KeepForSdk
    public static final class Component {

        public final SdkComponent value;

        @KeepForSdk
        public Component(@NonNull SdkComponent sdkComponent) {
            this.value = sdkComponent;
        }
    }

    @KeepForSdk
    public ComponentRegistry(@NonNull Set<Component> set) {
        for (Component component : set) {
            component.getClass();
            // Keys are the value's class, so when two values share a class, the one iterated later
            // replaces the earlier one.
            this.components.put(component.value.getClass(), component.value);
        }
    }
}
