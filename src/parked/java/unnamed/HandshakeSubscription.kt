package unnamed

/**
 * A subscription for a handshake.
 */
class HandshakeSubscription(val disposable: CompositeDisposable) : Disposable5 {
    /**
     * The handshake sender.
     */
    val handshakeSender: HandshakeSender = DefaultHandshakeSender

    /**
     * The disposable scope for this handshake.
     */
    val subscriptions: RxDisposableScope = RxDisposableScope()

    /**
     * Disposal and its state delegate to the given composite. handshakeSender and subscriptions
     * are left untouched.
     */
    override fun dispose() {
        disposable.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposable.isDisposed
    }
}
