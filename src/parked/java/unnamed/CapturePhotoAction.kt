package unnamed

import android.app.Application

import java.io.File
import java.util.concurrent.Executor

class CapturePhotoAction(
    val viewModel: CameraCaptureViewModel,
    val lifecycleOwner: wL1,
    completion: o50<Any?>?,
) : lq3(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: o50<*>): o50<Unit> {
        return CapturePhotoAction(viewModel, lifecycleOwner, completion as o50<Any?>) as o50<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as P60?, p2 as o50<*>) as CapturePhotoAction).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        val suspended = R60.COROUTINE_SUSPENDED
        var providerResult: Any? = result
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            vT2.b(providerResult)
        } else {
            vT2.b(providerResult)
            val appContext: Application = viewModel.appContext
            // This is set before the provider request so that a resume goes straight to binding.
            label = 1
            providerResult = OE2.a(appContext, this)
            if (providerResult === suspended) {
                return suspended
            }
        }
        val cameraProvider = providerResult as NE2
        // Binds imageCapture to lifecycleOwner before the capture call below uses it.
        cameraProvider.a(lifecycleOwner, MI.c, viewModel.imageCapture)

        // The timestamp keeps file names apart, but two captures with the same now() value share
        // one file.
        val filename = "captured_image_${viewModel.systemTimeUseCase.timeSource.now()}.jpg"
        val file = File(viewModel.getOutputDirectoryPath, filename)
        val outputOptions = bg1.g(file)
        // The capture callback runs on the main executor of the app context.
        val executor: Executor = O40.getMainExecutor(viewModel.appContext)
        viewModel.imageCapture.J(
            outputOptions, executor, viewModel.imageCaptureCallback,
        )
        // Returns as soon as capture starts, and imageCaptureCallback gets the outcome.
        return Unit
    }
}
