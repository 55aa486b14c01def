/*
 * Runs as a resumable suspend lambda that loops on events awaited from the scope through t1, first
 * with IA2.Main and then with IA2.Final, until one of its checks sets finished. The state field
 * picks where a resumed call continues. The fields finished, mainEvent and scope carry locals
 * across each suspension. currentChange and resultChange are shared holders that the loop updates
 * as it follows a change, and typeFlag.a is set when an event's c field is 2.
 */
package unnamed

@Jc0(
	c = "androidx.compose.foundation.gestures.DragGestureDetectorKt\$awaitLongPressOrCancellation\$2",
	f = "DragGestureDetector.kt",
	l = [1026, 1048],
	m = "invokeSuspend",
	v = 1,
)
class LongPressAwaitCoroutine(
	@JvmField val typeFlag: WM2,
	@JvmField val currentChange: aN2<PA2>,
	@JvmField val resultChange: aN2<PA2>,
	completion: o50<Any?>?,
) : sT2(2, completion), Function2<Any?, Any?, Any?> {
	@JvmField
	var mainEvent: GA2? = null

	@JvmField
	var finished: Int = 0

	/**
	 * Resume point: 0 before the first await, 1 after the IA2.Main await returns, and 2 after the
	 * IA2.Final await; any other value throws on resume.
	 */
	@JvmField
	var state: Int = 0

	@JvmField
	var scope: Any? = null

	/**
	 * Builds a fresh instance that shares the same three holders and stores the receiver value as
	 * scope, so each invoke starts at state 0.
	 */
	override fun create(value: Any?, completion: o50<*>): o50<Unit> {
		val coroutine = LongPressAwaitCoroutine(typeFlag, currentChange, resultChange, completion as o50<Any?>)
		coroutine.scope = value
		return coroutine as o50<Unit>
	}

	override fun invoke(p1: Any?, p2: Any?): Any? {
		return (create(p1 as yq, p2 as o50<*>) as LongPressAwaitCoroutine).invokeSuspend(Unit)
	}

	override fun invokeSuspend(result: Any?): Any? {
		val suspended = R60.COROUTINE_SUSPENDED
		var finished: Int
		var mainEvent: GA2? = null
		val scope: yq
		var pending: Any? = null
		var step: Int
		// Restore the locals saved before the last suspension
		when (state) {
			0 -> {
				vT2.b(result)
				scope = this.scope as yq
				finished = 0
				step = 0
			}
			1 -> {
				finished = this.finished
				scope = this.scope as yq
				vT2.b(result)
				pending = result
				step = 1
			}
			2 -> {
				finished = this.finished
				mainEvent = this.mainEvent
				scope = this.scope as yq
				vT2.b(result)
				pending = result
				step = 2
			}
			else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
		}
		// step follows state but lets the loop run straight on when t1 returns without suspending;
		// each trip through step 2 returns to step 0, which exits only once finished is nonzero.
		while (true) {
			when (step) {
				0 -> {
					if (finished != 0) {
						return Unit
					}
					// Locals are saved into fields before state is set, because a suspended t1
					// resumes by calling invokeSuspend again, which reads them back.
					this.scope = scope
					this.mainEvent = null
					this.finished = finished
					state = 1
					pending = scope.t1(IA2.Main, this)
					if (pending === suspended) {
						return suspended
					}
					step = 1
				}
				1 -> {
					val event = pending as GA2
					mainEvent = event
					val changes: List<PA2> = event.a
					// Finished once every change passes the check
					var allPassed = true
					for (i in 0 until changes.size) {
						if (!HA2.d(changes[i])) {
							allPassed = false
							break
						}
					}
					if (allPassed) {
						finished = 1
					}
					// Unlike the all-changes rule above, a single change passing b() or the HA2.g
					// test against scope.a() and scope.n0() is enough to finish.
					for (i in 0 until changes.size) {
						val change = changes[i]
						if (change.b() || HA2.g(change, scope.a(), scope.n0())) {
							finished = 1
							break
						}
					}
					// An event whose c is 2 also finishes, and it flags this through the shared
					// typeFlag.a.
					if (event.c == 2) {
						typeFlag.a = true
						finished = 1
					}
					this.scope = scope
					this.mainEvent = event
					this.finished = finished
					state = 2
					pending = scope.t1(IA2.Final, this)
					if (pending === suspended) {
						return suspended
					}
					step = 2
				}
				else -> {
					// pending now holds the event returned by the IA2.Final await; any change in
					// it passing b() also finishes.
					val finalChanges: List<PA2> = (pending as GA2).a
					for (i in 0 until finalChanges.size) {
						if (finalChanges[i].b()) {
							finished = 1
							break
						}
					}
					// Later checks use the event saved from the IA2.Main await, not the IA2.Final
					// one.
					val event = mainEvent as GA2
					val changes: List<PA2> = event.a
					if (gr0.e(event, currentChange.a.a)) {
						// Follow another change that is still down, or stop if there is none
						var pressed: PA2? = null
						for (i in 0 until changes.size) {
							if (changes[i].d) {
								pressed = changes[i]
								break
							}
						}
						if (pressed == null) {
							finished = 1
						} else {
							currentChange.a = pressed
							resultChange.a = pressed
						}
					} else {
						// Otherwise find the change whose a equals the tracked change's a;
						// resultChange.a becomes null when none matches, while currentChange is
						// left as it was.
						var match: PA2? = null
						for (i in 0 until changes.size) {
							if (X43.a(changes[i].a, currentChange.a.a)) {
								match = changes[i]
								break
							}
						}
						resultChange.a = match
					}
					// Back to step 0, which returns Unit if any check above set finished, or
					// otherwise awaits the next event.
					step = 0
				}
			}
		}
	}
}
