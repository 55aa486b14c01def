package unnamed

import com.onesignal.OneSignal
import com.onesignal.inAppMessages.IInAppMessageClickEvent
import com.onesignal.inAppMessages.IInAppMessageClickListener

class InAppMessageManager {
    /**
     * Both creator-message actions share one handler: the creator message is not shown again.
     */
    val actionHandlers: Map<String, () -> Unit> = { OneSignal.InAppMessages.addTrigger("shouldShowCreatorMessage", "false") }.let { action ->
        mapOf(
            "onCreatorMessageDismissClicked" to action,
            "onCreatorMessageSendLinkClicked" to action
        )
    }

    /** The host's handler of in-app message actions (MainActivity shows the send-link toast). */
    var listener: ((String) -> Unit)? = null

    init {
        OneSignal.InAppMessages.addClickListener(object : IInAppMessageClickListener {
            override fun onClick(event: IInAppMessageClickEvent) {
                // Clicks without an actionId are ignored. A mapped action runs its handler first,
                // and every action is then forwarded to uiEventListener.
                val actionId = event.result.actionId ?: return
                if (actionHandlers.containsKey(actionId)) {
                    val handler = actionHandlers[actionId]
                        ?: throw IllegalStateException("No handler defined for action: $actionId")
                    handler.invoke()
                    listener?.invoke(actionId)
                } else {
                    listener?.invoke(actionId)
                }
            }
        })
    }

    companion object {
        @JvmField
        var instance: InAppMessageManager? = null

        /** Guards the creation of [instance]. */
        @JvmField
        val lock = Any()
    }
}
