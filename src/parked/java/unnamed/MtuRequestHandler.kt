/*
 * Completes a suspended MTU request from a GATT MTU result. On success it logs the MTU and resumes
 * the continuation with it. Otherwise it logs the status and resumes with a
 * GattOperationException.
 */
package unnamed

import android.util.Log
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import no.nordicsemi.android.kotlin.ble.client.main.errors.GattOperationException

class MtuRequestHandler(
    val owner: hW,
    val continuation: kx2<Int>
) : Function1<GattEvent.MtuResult, Unit> {

    override fun invoke(event: GattEvent.MtuResult) {
        val (mtu, status) = event

        when {
            status.isSuccess() -> {
                owner.logger.log(Log.INFO, "MTU: $mtu")
                continuation.resume(mtu)
            }

            else -> {
                owner.logger.log(Log.ERROR, "Requesting mtu - error: $status")
                continuation.resumeWithException(GattOperationException(status, null))
            }
        }

        // Runs for both outcomes, so the queue moves on only after this request has resolved.
        owner.pendingMtuCallback = null
        owner.requestQueue.proceed()
    }
}
