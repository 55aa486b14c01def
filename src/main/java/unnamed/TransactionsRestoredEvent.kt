package unnamed

/** Tracked when the server restored broken purchase transactions of the signed-in user. */
object TransactionsRestoredEvent : InteractionEvent {
    override fun label(): String = "transactions_restored"

    override fun extras(): Map<String, String>? = null
}
