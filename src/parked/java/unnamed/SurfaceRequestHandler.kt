package unnamed

import android.view.Surface

// 实现 SurfaceRequestTarget 接口，在拿到 Surface 后交给回调渲染
class SurfaceRequestHandler(
    val surfaceProvider: SurfaceRequestConfig
) : SurfaceRequestTarget {

    // 回调，可为空
    @JvmField
    var callback: SurfaceCallback? = null

    // 设置 callback 属性的方法
    override fun setCallback(cb: SurfaceCallback) {
        this.callback = cb
    }

    // 仅在 callback 与 Surface 都存在时执行；结束后关闭 ActiveSurface
    suspend fun drawSurface(frameStreams: PendingSurface) {
        val callback = this.callback ?: return  // 如果 callback 为空，则退出该方法

        // A surface is acquired only once a callback exists to consume it.
        val surface = frameStreams.acquire() as Surface? ?: return  // 如果没有 Surface，则退出该方法

        val releaseCallback = IdCallback(frameStreams, 13)

        // use closes ActiveSurface when the render job finishes or throws.
        ActiveSurface(surface, surfaceProvider, releaseCallback).use {
            ScopeBuilders.withChildScope(SurfaceRenderJob(callback, it, null))
        }
    }
}
