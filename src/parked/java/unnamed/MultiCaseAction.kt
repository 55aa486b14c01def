/*
 * A single callable that switches on caseId, casting first, second and the input to the types that
 * case expects.
 */
package unnamed

import android.widget.TextView
import java.util.concurrent.ExecutorService

class MultiCaseAction(
    val caseId: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (caseId) {
            0 -> {
                // A null value shows the text "null" and is still passed to the consumer.
                val num = value as Int?
                val valueOf = num.toString()
                (first as TextView).setText(valueOf)
                (second as ValueConsumer).accept(num)
                return Unit
            }
            1 -> {
                // Registers the upload with the presenter's tracker before launching the share
                // block in the host's scope.
                val shareDestination = value as ShareDestination
                val presenter = first as SharePresenter
                val uploadSucceeded = second as UploadSucceeded
                presenter.shareTracker.register(uploadSucceeded)
                CoroutineLauncher.launch(
                    Scopes.of(presenter.host),
                    null,
                    null,
                    ShareLaunchBlock(presenter, uploadSucceeded, shareDestination, null),
                    3
                )
                return Unit
            }
            else -> return ExecutorDisposable(1, first as ExecutorHolder, second as ExecutorService)
        }
    }
}
