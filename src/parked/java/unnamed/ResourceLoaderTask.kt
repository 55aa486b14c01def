/*
 * Builds a task that runs a two-step handler chain picked from the connected watch's type, then
 * sends the battery state once the task finishes. Each chain begins with a data step followed by a
 * check or validation step linked through setNext.
 */
package unnamed

import android.content.Context
import android.os.Handler
import java.util.concurrent.TimeUnit

class ResourceLoaderTask(
    context: Context,
    taskHandler: TaskHandler<String, RawData2>
) : ChainedTask<String, RawData2>(taskHandler) {

    val context: Context?

    init {
        Handler()
        // Only the application context is kept, so the task holds no reference to an activity
        // passed in.
        this.context = context.applicationContext
    }

    companion object {
        /**
         * Resolved once from ServiceLocator2 when the companion is first initialised and shared by
         * every task created after that.
         */
        @JvmField
        val watchfaceResourceUseCase: GetWatchfaceResourceUseCase

        @JvmStatic
        fun create(
            context: Context,
            z: Boolean,
            watchfaceSyncRequest: WatchfaceSyncRequest
        ): ResourceLoaderTask {
            // The device type is read at call time, so the chain matches whichever watch is
            // current when create runs.
            val type = KoinConnectedDeviceLocator.lazyInstance.value
                .connectedDeviceLazy.value
                .connectedDeviceRepository.currentDevice().details.type

            return when (type) {
                RemoteWatch.RTOS_VEE -> {
                    val taskHandler1 = TaskHandler(VeeDataFetcher(context, watchfaceResourceUseCase, RemoteWatch.RTOS_VEE))
                    // Vee watches get a sync check after fetching instead of the watchface
                    // validator.
                    taskHandler1.setNext(TaskHandler(VeeSyncChecker(context)))
                    ResourceLoaderTask(context, taskHandler1)
                }
                RemoteWatch.WEAR_WFF -> {
                    // The same fetcher is given the WEAR_WFF type, and the sync request only
                    // reaches the validator step.
                    val taskHandler1 = TaskHandler(VeeDataFetcher(context, watchfaceResourceUseCase, RemoteWatch.WEAR_WFF))
                    taskHandler1.setNext(TaskHandler(WatchfaceValidator(context, watchfaceSyncRequest)))
                    ResourceLoaderTask(context, taskHandler1)
                }
                else -> {
                    // Only this branch passes z on; the two named device types ignore it.
                    val loader = WatchfaceDataLoader(context, z)
                    val validator = WatchfaceValidator(context, watchfaceSyncRequest)
                    val taskHandler1 = TaskHandler(loader)
                    taskHandler1.setNext(TaskHandler(validator))
                    ResourceLoaderTask(context, taskHandler1)
                }
            }
        }

        init {
            val unit = TimeUnit.SECONDS
            val instanceLazy = ServiceLocator2.instanceLazy
            watchfaceResourceUseCase = ServiceLocator2.Instance.getInstance().watchfaceResourceUseCase.value
        }
    }

    override fun onPostExecute(boolean: Boolean?) {
        super.onPostExecute(boolean)
        val context = context
        // The battery state is sent only when a context is held; the result flag is passed only to
        // the parent class.
        if (context != null) {
            BatteryStatusSender.sendBatteryState(context)
        }
    }
}
