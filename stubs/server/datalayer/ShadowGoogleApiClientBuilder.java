/*
 * Data Layer stand-in (see DataLayerHub): the client that the app builds talks to the hub.
 */
package datalayer;

import com.google.android.gms.common.api.GoogleApiClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(value = GoogleApiClient.Builder.class, isInAndroidSdk = false)
public class ShadowGoogleApiClientBuilder {
    @RealObject
    private GoogleApiClient.Builder realBuilder;
    private final java.util.List<GoogleApiClient.ConnectionCallbacks> callbacks = new java.util.ArrayList<>();

    /** Keeps the callbacks for the client, which calls onConnected once it connects. */
    @Implementation
    protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callbacks) {
        this.callbacks.add(callbacks);
        return realBuilder;
    }

    @Implementation
    protected GoogleApiClient build() {
        return new HubApiClient(callbacks, Shadow.directlyOn(realBuilder, GoogleApiClient.Builder.class, "build"));
    }
}
