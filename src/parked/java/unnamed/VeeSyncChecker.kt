/*
 * Checks the VEE Sync connection by opening a session, starting its SDK and processing the given
 * data. The session is disposed on every path. It returns processData's result, or logs an error
 * and returns false when no result came back.
 */
package unnamed

import android.content.Context
import android.util.Log

class VeeSyncChecker (androidContext: Context) : BaseChecker(androidContext, null, null) {

    override fun isVeeSyncConnected(data: RawData?): Boolean {

        val tag = VeeSyncChecker::class.java.simpleName
        val session: DeviceSyncCallback = VeeSyncManager.createSession(context, SessionMode.DEFAULT)
        // The session is used only when its deviceHolder flag is true; otherwise it is disposed
        // right away.
        val deviceSyncCallback: DeviceSyncCallback? = if (session.deviceHolder.get()) session else null
        if (deviceSyncCallback != null) {
            var result: Boolean? = null
            try {
                // If initSdk returns false or data is null, result stays null, which leads to the
                // error log and false.
                if (deviceSyncCallback.initSdk() && data != null) {
                    result = deviceSyncCallback.processData(data)
                }
            } catch (e: Throwable) {
                // Errors from dispose are swallowed so the original throwable is the one rethrown.
                try {
                    deviceSyncCallback.dispose()
                } catch (ignored: Throwable) {
                }
                throw e
            }
            // a session that is already disposed may throw when disposed again
            if (!deviceSyncCallback.status.disposed) {
                deviceSyncCallback.dispose()
            } else {
                try {
                    deviceSyncCallback.dispose()
                } catch (ignored: Throwable) {
                }
            }
            // A false result from processData is returned without logging; only a null result
            // reaches the error path.
            if (result != null) {
                return result
            }
        } else {
            session.dispose()
        }

        Log.e(tag, "Failed to connect to VEE Sync API.")

        return false
    }
}
