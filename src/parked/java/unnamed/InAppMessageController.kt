package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * An in-app message controller that pauses and resumes in-app messages
 * depending on the app's lifecycle.
 *
 * When the app starts, messages are resumed if no stop time was stored or
 * if the trigger delay has passed since the app was last stopped.
 */
class InAppMessageController : KoinComponent, MessageLifecycleListener, DefaultLifecycleObserver {

    class PauseController : PlayControl {
        override fun start() {
            InAppMessagesProvider.get().setPaused(false)
        }

        override fun stop() {
            InAppMessagesProvider.get().setPaused(true)
        }
    }

    val pauseController = PauseController()

    /**
     * Koin builds this lazily on first access, with pauseController as its parameter.
     */
    private val messageState: InAppMessageState by inject { parametersOf(pauseController) }

    init {
        // Registered in the constructor so dismiss events reach this controller from creation on.
        InAppMessagesProvider.get().addLifecycleListener(this)
    }

    /**
     * Called before a message will be displayed.
     */
    override fun onWillDisplay(event: WillDisplayEvent) {
        // No-op
    }

    /**
     * Called after a message was dismissed.
     */
    override fun onDidDismiss(event: DismissEvent) {
        // No-op
    }

    /**
     * Called after a message was displayed.
     */
    override fun onDidDisplay(event: MessageProvider) {
        // No-op
    }

    /**
     * Called before a message will dismiss.
     */
    override fun onWillDismiss(event: WillDismissEvent) {
        // Pause further messages unless the message id is one of the
        // tracked ids.
        if (!messageState.dismissedIds.contains(event.message.getMessageId())) {
            messageState.playControl.stop()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        val currentTime = messageState.clock.now().toEpochMillis()
        val timeOnStop = messageState.store.getLong(
            "InAppMessageTriggerTimeKey",
                -1L)
        // -1 means no stop time has been stored, so messages resume at once.
        if (timeOnStop == -1L) {
            messageState.playControl.start()
        } else if (currentTime - timeOnStop > InAppMessageState.triggerDelay.inWholeMilliseconds) {
            messageState.playControl.start()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        val currentTime = messageState.clock.now().toEpochMillis()
        // onStart reads this value back, so the key must match the one used there.
        messageState.store.putLong(
            currentTime, "InAppMessageTriggerTimeKey")
    }
}
