/*
 * Zero-argument action that starts an image load for a draw state, but only while the state still
 * holds the request builder this action was built with.
 */
package unnamed

import android.graphics.drawable.Drawable

internal class ImageLoadAction(
    private val drawState: DrawState,
    private val requestBuilder: RequestBuilder<Drawable>
) : LambdaWithArity(0), () -> Unit {

    override fun invoke() {
        if (drawState.requestBuilder != requestBuilder) return

        // A load must not already be running: drawState.job is checked to be null before a new job
        // replaces it.
        ValidationUtils.checkArgument("", drawState.job == null)

        val scope = drawState.scope() as CoroutineScope5
        val context = scope.coroutineContext + MainDispatchers.dispatcher.immediate()
        
        drawState.job = CoroutineBuilders.launch(
            CoroutineScope5(context),
            null,
            null,
            LoadImageCoroutine(drawState, requestBuilder, null),
            3
        )
    }
}
