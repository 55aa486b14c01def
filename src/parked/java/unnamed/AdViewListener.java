/*
 * Forwards each ad event to the container's static handler e, together with a TransparencyCallback
 * built from the same container and message.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class AdViewListener implements AdEventListener {
    public final com.adcolony.sdk.b1 container;

    public AdViewListener(com.adcolony.sdk.b1 container) {
        this.container = container;
    }

    @Override
    public final void onEvent(@NotNull com.adcolony.sdk.w message) {
        final com.adcolony.sdk.b1 container = this.container;
        com.adcolony.sdk.b1.e(container, message, new TransparencyCallback(container, message));
    }
}
