/*
 * Receives passive monitoring events over Binder and forwards passive update responses to
 * FitnessSensor's update parser. Stub.onTransact answers the interface-descriptor query itself,
 * and any other code except 1 goes to Binder's default handling. For code 1 it checks the
 * interface token, reads a nullable parcelable event, unwraps its proto and branches on the event
 * case.
 */
package unnamed

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import com.ralvevan.facerrel.lib.api.sensor.fitness.FitnessSensor

interface IPassiveMonitoringCallback : IInterface {

    /** Binder stub that decodes incoming passive monitoring events. */
    abstract class Stub : Binder(), IPassiveMonitoringCallback {
        final override fun asBinder(): IBinder = this

        @Throws(RemoteException::class)
        final override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code != 1) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags)
                }
                reply!!.writeString("androidx.health.services.client.impl.IPassiveMonitoringCallback")
                return true
            }
            data.enforceInterface("androidx.health.services.client.impl.IPassiveMonitoringCallback")
            // A nonzero int flag precedes the parcelable, and zero means no event was written.
            val event = if (data.readInt() != 0) {
                PassiveUpdateEvent.CREATOR.createFromParcel(data)
            } else {
                null
            }
            val proto = event!!.proto
            when (proto.eventCase) {
                PassiveCallbackProto.EventCase.PASSIVE_UPDATE_RESPONSE -> {
                    val response = PassiveUpdateResponse(proto.passiveUpdateResponse)
                    val update = response.update
                    // Reads FitnessSensor's static state, then hands the update to its parser.
                    FitnessSensor.permissions
                    FitnessSensor.FitnessUpdateParser.handleUpdate(update)
                }
                // A null or unset case only logs a warning, and any other unmatched case is
                // ignored silently.
                PassiveCallbackProto.EventCase.EVENT_NOT_SET, null ->
                    Log.w("PassiveCallbackStub", "Received unknown event ${proto.eventCase}")
                else -> {}
            }
            // Code 1 reports the transaction as handled whatever the event case was.
            return true
        }
    }
}
