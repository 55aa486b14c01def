/*
 * Receives JSON messages from a connected Tizen peer over an accessory socket and passes them to
 * the service reached through serviceRef. A message with an "event" key goes to that service's
 * handleEvent; a "preferenceKey" message or any other shape is only logged. After every received
 * message, whether or not it was handled, and also when the connection is lost, the service's
 * connection is closed and cleared and the service stops itself.
 */
package unnamed;

import android.util.Log;

import com.ralvevan.facerrel.lib.sync.tizen.services.AbsTizenService;
import com.samsung.android.sdk.accessory.SASocket;

import java.util.Objects;

import org.json.JSONObject;

public final class TizenSocketListener extends SASocket {
    /**
     * Must be set before the first callback arrives, because both callbacks dereference it without
     * a null check and would throw NullPointerException.
     */
    public ServiceRef serviceRef;

    public TizenSocketListener() {
        super(TizenSocketListener.class.getSimpleName());
    }

    @Override
    public final void onError(int channelId, String errorString, int error) { }

    @Override
    public final void onReceive(int id, byte[] data) {
        ServiceRef serviceRef = this.serviceRef;
        TizenSocketListener activeSocket = AbsTizenService.lastSocket;
        int length = data.length;
        new String(data);
        AbsTizenService service = serviceRef.service;
        try {
            // Bytes are decoded with the platform default charset. Malformed JSON or a throwing
            // handleEvent lands in the catch block, and the shutdown below still runs.
            JSONObject message = new JSONObject(new String(data));
            message.toString();
            if (message.has("event")) {
                service.handleEvent(message.get("event").toString(), message);
            } else if (message.has("preferenceKey")) {
                Log.w("AbsTizenService",
                        "Received preference update request from Tizen for state '"
                        + message.get("preferenceKey").toString() + "'. Discarding");
            } else {
                Log.w("AbsTizenService", "Message received is not supported. FIX ME");
            }
        } catch (Exception e) {
            Log.e("AbsTizenService", "Could not process message received.", e);
        }
        TizenSocketListener socketAfterMessage = AbsTizenService.lastSocket;
        Objects.toString(service.connection);
        // Each message is handled once, then the connection is closed and the service stops
        SASocket socket = service.connection;
        if (socket != null) {
            socket.close();
        }
        service.connection = null;
        service.stopSelf();
    }

    @Override
    public final void onServiceConnectionLost(int eventListener) {
        AbsTizenService service = this.serviceRef.service;
        Log.w(service.getTag(), "Tizen socket connection lost! Socket was: " + service.connection);
        SASocket socket = service.connection;
        if (socket != null) {
            socket.close();
        }
        service.connection = null;
        Log.w(service.getTag(), "Stopping service in attempt to recover later...");
        service.stopSelf();
        // Only a service that went foreground has a notification to drop; passing true removes it.
        if (service.isForeground) {
            service.stopForeground(true);
        }
    }
}
