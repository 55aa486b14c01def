/*
 * Data Layer stand-in (see DataLayerHub): the client that the app builds talks to the hub.
 */
package datalayer;

import com.google.android.gms.common.api.GoogleApiClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GoogleApiClient.Builder.class, isInAndroidSdk = false)
public class ShadowGoogleApiClientBuilder {
    @Implementation
    protected GoogleApiClient build() {
        return new HubApiClient();
    }
}
