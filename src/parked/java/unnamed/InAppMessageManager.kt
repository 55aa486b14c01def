package unnamed

class InAppMessageManager {
    /**
     * Both creator-message actions share one handler instance.
     */
    val actionHandlers: Map<String, () -> Unit> = OwnerAction(this, 5).let { action ->
        mapOf(
            "onCreatorMessageDismissClicked" to action,
            "onCreatorMessageSendLinkClicked" to action
        )
    }

    /** The host's handler of in-app message actions (MainActivity shows the send-link toast). */
    var listener: ((String) -> Unit)? = null

    init {
        PushService.getInstance().inAppMessages.addClickListener(object : InAppMessageClickListener {
            override fun onClick(event: InAppMessageClickEvent) {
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
