/*
 * Runs a chain of two resource tasks picked by the current device platform. create links a
 * PlatformResourceTask to an RtosFollowUpTask for RTOS_VEE, a PlatformResourceTask to a
 * WatchfaceUploadTask for WEAR_WFF, or a DefaultResourceTask to a WatchfaceUploadTask for any
 * other platform, and hands the chain to AsyncTask2. When the task finishes, onPostExecute closes
 * SafeLazyImpl with the application context.
 */
package unnamed

import android.content.Context
import android.os.Handler

class ResourceLoadTask(context: Context, chain: StringFormat2) : AsyncTask2(chain) {

    init {
        Handler()
    }

    /**
     * This is taken once at construction, and when it is null, onPostExecute skips closing
     * SafeLazyImpl.
     */
    val applicationContext: Context? = context.applicationContext

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        val context = applicationContext
        if (context != null) {
            SafeLazyImpl.close(context)
        }
    }

    companion object {

        /**
         * This is fetched once when the companion is initialized and shared by every task that
         * create builds.
         */
        @JvmField
        val getWatchfaceResourceUseCase: GetWatchfaceResourceUseCase =
            Analytics.get().watchfaceResourceUseCase.value

        @JvmStatic
        fun create(
            context: Context,
            flag: Boolean,
            callback: UploadCallback,
        ): ResourceLoadTask {
            val deviceConfig = AppDependencies.instance.value.deviceRepository.value.store.current().device
            val platform = deviceConfig.platform
            val useCase = getWatchfaceResourceUseCase

            if (platform == DevicePlatform.RTOS_VEE) {
                val chain = StringFormat2(
                    PlatformResourceTask(
                        context,
                        useCase,
                        DevicePlatform.RTOS_VEE
                    )
                )
                chain.append(StringFormat2(RtosFollowUpTask(context)))
                return ResourceLoadTask(context, chain)
            }
            if (platform == DevicePlatform.WEAR_WFF) {
                val chain = StringFormat2(
                    PlatformResourceTask(
                        context,
                        useCase,
                        DevicePlatform.WEAR_WFF
                    )
                )
                chain.append(StringFormat2(WatchfaceUploadTask(context, callback)))
                return ResourceLoadTask(context, chain)
            }

            // Any platform other than the two above lands here, and flag is read only on this
            // path, while callback goes unused for RTOS_VEE.
            val defaultTask = DefaultResourceTask(
                context,
                flag
            )
            val uploadTask = WatchfaceUploadTask(context, callback)
            val chain = StringFormat2(defaultTask)
            chain.append(StringFormat2(uploadTask))
            return ResourceLoadTask(context, chain)
        }
    }
}
