/*
 * Data Layer stand-in (see DataLayerHub): the hub's event buffers hold its own events, not rows of
 * a DataHolder (whose bytecode the JVM's verifier rejects).
 */
package datalayer;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataEventBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DataEventBuffer.class, isInAndroidSdk = false)
public class ShadowDataEventBuffer extends ShadowEntityBuffer {
    @Implementation
    protected void __constructor__(DataHolder holder) {
    }
}
