/*
 * Adapts a three-argument callback taking a Context, a Jq and a BLEDevice onto
 * SyncRequestor.setupChannels, reaching it through the receiver held by the cY0 base.
 */
package unnamed

import android.content.Context
import com.ralvevan.facerrel.lib.api.sync.vee.BLEDevice

public class ConnectionCallback(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    cY0(arity, receiver, owner, name, signature, flags), HX0<Context, Jq, BLEDevice, Unit> {
    /**
     * The inherited b is cast to SyncRequestor on every call, so a receiver of any other type
     * throws ClassCastException here.
     */
    override fun x(context: Context, jq: Jq, device: BLEDevice) {
        (b as SyncRequestor).setupChannels(context, jq, device)
    }
}
