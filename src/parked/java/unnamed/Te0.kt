/*
 * Runs a list of suspend interceptors over a subject in order, with e as the index of the next one
 * and -1 meaning finished. a restarts from index 0 with a new subject, f swaps the subject and
 * resumes from the current index, and b stops all remaining interceptors. Each entry point returns
 * whatever subject d holds when the run ends.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class Te0<TSubject : Any, TContext : Any>(
	context: TContext,
	interceptors: List<suspend Na2<TSubject, TContext>.(TSubject) -> Unit>,
	subject: TSubject,
	coroutineContext: CoroutineContext
) : Na2<TSubject, TContext>(context) {

	var e = 0
	val b: List<suspend Na2<TSubject, TContext>.(TSubject) -> Unit> = interceptors
	val c: CoroutineContext = coroutineContext
	var d: TSubject = subject

	override val coroutineContext: CoroutineContext
		get() = c

	override suspend fun a(subject: TSubject): TSubject {
		e = 0
		d = subject
		return d()
	}

	override fun b() {
		e = -1
	}

	override fun c(): TSubject = d

	override suspend fun d(): TSubject {
		val index = e
		if (index < 0) {
			return d
		}
		if (index >= b.size) {
			e = -1
			return d
		}
		return g()
	}

	override suspend fun f(subject: TSubject): TSubject {
		d = subject
		return d()
	}

	// runs the remaining interceptors until the pipeline is finished or reset
	suspend fun g(): TSubject {
		while (true) {
			val index = e
			if (index == -1) {
				break
			}
			val interceptors = b
			if (index >= interceptors.size) {
				e = -1
				break
			}
			val interceptor = interceptors[index]
			// e is advanced before invoke, so an interceptor that calls d() re-entrantly moves on
			// to the next interceptor instead of running itself again. The outer loop then sees -1
			// and stops.
			e = index + 1
			interceptor.invoke(this, d)
		}
		return d
	}
}
