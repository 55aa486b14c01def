/*
 * Data Layer stand-in (see DataLayerHub): a hub event buffer lists the hub's events.
 */
package datalayer;

import com.google.android.gms.common.data.EntityBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = EntityBuffer.class, isInAndroidSdk = false)
public class ShadowEntityBuffer {
    @RealObject
    private EntityBuffer<?> buffer;

    @Implementation
    protected int getCount() {
        return DataLayerHub.eventsOf(buffer).size();
    }

    @Implementation
    protected Object get(int position) {
        return DataLayerHub.eventsOf(buffer).get(position);
    }
}
