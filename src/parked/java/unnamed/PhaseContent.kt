/*
 * Keeps the interceptors registered for one pipeline phase, together with the phase and its
 * relation. Each instance starts out pointing at a single shared empty list and switches to a
 * private copy on its first addInterceptor. Phases that never get an interceptor therefore share
 * that one list.
 */
package unnamed

import kotlin.jvm.functions.Function3

internal class PhaseContent<TSubject : Any, Call>(public val phase: Anchor, public val relation: Origin) {

    private var interceptors: MutableList<Function3<SubjectContextScope<TSubject, Call>, TSubject, Continuation<Unit>, Any?>> = emptyInterceptors as MutableList<Function3<SubjectContextScope<TSubject, Call>, TSubject, Continuation<Unit>, Any?>>

    // While true, interceptors is still the shared empty list and must be copied before adding
    private var isShared = true

    init {
        // Guards the copy-on-write scheme: if anything were ever added to the shared list, every
        // new phase would see it.
        if (emptyInterceptors.isNotEmpty()) throw IllegalStateException("The shared empty array list has been modified")
    }

    public fun addInterceptor(interceptor: Function3<SubjectContextScope<TSubject, Call>, TSubject, Continuation<Unit>, Any?>) {
        if (isShared) {
            interceptors = ArrayList(interceptors)
            isShared = false
        }
        interceptors.add(interceptor)
    }

    override fun toString(): String = "Phase `${phase.name}`, ${interceptors.size} handlers"

    private companion object {
        private val emptyInterceptors = ArrayList<Function3<SubjectContextScope<Any, Any>, Any, Continuation<Unit>, Any?>>()
    }
}
