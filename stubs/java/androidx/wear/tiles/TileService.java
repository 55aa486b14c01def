/*
 * Stand-in for the Wear Tiles library's TileService (androidx.wear.tiles:tiles, not served here).
 * The watch's tile host is not rebuilt: it binds the service with ACTION_BIND_TILE_PROVIDER and asks
 * the binder it gets for the tile, which the service's onTileRequest builds.
 */
package androidx.wear.tiles;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class TileService extends Service {

    public static final String ACTION_BIND_TILE_PROVIDER = "androidx.wear.tiles.action.BIND_TILE_PROVIDER";

    protected abstract ListenableFuture<TileBuilders.Tile> onTileRequest(RequestBuilders.TileRequest requestParams);

    /** What the host calls on the bound service. */
    public final class TileProvider extends Binder {
        public TileBuilders.Tile requestTile(RequestBuilders.TileRequest request) throws Exception {
            return onTileRequest(request).get();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return ACTION_BIND_TILE_PROVIDER.equals(intent.getAction()) ? new TileProvider() : null;
    }
}
