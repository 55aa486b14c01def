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

    var uiEventListener: UiEventListener? = null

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
                    uiEventListener?.handleCommand(actionId)
                } else {
                    uiEventListener?.handleCommand(actionId)
                }
            }
        })
    }

    companion object {
        @JvmField
        var instance: InAppMessageManager? = null
    }
}
