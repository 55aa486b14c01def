/*
 * Holds a static factory that takes a DRM configuration, rejects a null one with requireNonNull,
 * and prepares a data source factory and a string map.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;

import java.util.HashMap;
import java.util.Objects;

public final class DrmSessionFactory  {
    public final Object lock = new Object();
    public static DefaultDrmSessionManager createDrmSessionManager(l02.d drmConfig) {
        Ea1 dataSourceFactory = new Ea1();
        Objects.requireNonNull(drmConfig);

        HashMap<String, String> hashMap = new HashMap<>();

        throw null;
    }
}
