package unnamed

// Wraps each upstream list into an Emission before passing it downstream.
class WristSelfieInputCollector<T>(private val downstream: FlowCollector3<Emission>) : FlowCollector3<T> {
    override suspend fun emit(value: T) {
        // A value that is not a List makes this cast throw.
        val emission = Emission(value as List<*>)
        downstream.emit(emission)
    }
}
