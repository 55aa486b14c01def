/*
 * Dispatches one two-argument callback by the kind fixed at construction, casting the owner and
 * the untyped arguments as each branch needs. Kind 0 applies an onboarding step, and kind 1 fills
 * in the token URL. Kind 2 folds one context element into a count while checking that an emission
 * comes from the expected job. Kind 3 consumes a pointer change and stores its position, and any
 * other kind scans a set and calls o on the owner when a qualifying element is found.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

class ProxyFunction(
    private val owner: Any,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Onboarding owners always get kind 0, whatever Int is passed.
     */
    constructor(owner: OnboardingController, i: Int) : this(owner as Any, 0)

    override fun invoke(scopeOrOperation: Any?, rootOrContext: Any?): Any? {

        when (this.kind) {
            0 -> {
                val update = scopeOrOperation as o30
                val mutatedInt = changedFlags(1)
                OnboardingSteps.applyStep(this.owner as OnboardingController, update, mutatedInt)
                return Unit
            }

            1 -> {
                val builder = scopeOrOperation as UrlBuilder
                val block = rootOrContext as UrlBuilder
                val owner = this.owner as AuthTokenClient
                // The base host is applied before the token path is appended.
                UrlComponents.applyBase(builder, owner.environment.config.baseHost)
                DensityProvider2.appendPath(builder, "/api/auth/token")
                return Unit
            }

            2 -> {
                // The accumulator of a fold over context elements; the updated count is returned.
                var count = scopeOrOperation as Int
                val element = rootOrContext as CoroutineContext.Element
                val key = element.key
                val flowContext = this.owner as FlowContextHolder
                val value = flowContext.context.get(key)
                // For the Job key, the value from the flow's own context is the expected root job.
                if (key === Job.Key) {
                    val root = value as Job?
                    var job: Job? = element as Job
                    // Walk up through scope coroutines until the collecting job or a foreign job is reached.
                    while (true) {
                        if (job == null) {
                            job = null
                            break
                        }
                        if (job === root) {
                            break
                        }
                        // The walk stops at the first job that is not a pz2, and that job is then
                        // compared with root.
                        if (!(job is pz2)) {
                            break
                        }
                        val child = job as pz2
                        // The parent comes from the childHandles lookup; a missing link ends the
                        // walk with job null, which passes only when root is also null.
                        val parent = CancelableJob.childHandles.get(child) as JobParentLink?
                        job = parent?.parent
                    }
                    if (job !== root) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + job + ", expected child of " + root + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                                .toString()
                        )
                    }
                    // With a null root the check can still pass, but the count is left unchanged.
                    if (root != null) {
                        ++count
                    }
                } else {
                    if (element !== value) {
                        // Any other element must be the same instance as the one in the flow
                        // context; a mismatch replaces the count with Int.MIN_VALUE.
                        count = Int.MIN_VALUE
                    } else {
                        ++count
                    }
                }
                return count
            }

            3 -> {
                val change = scopeOrOperation as PointerChange
                val offset = rootOrContext as NV1
                // The packed position is read before the change is consumed and then stored on the
                // tracker.
                val position = offset.packedValue
                change.consume()
                (this.owner as PointerTracker).packedPosition = position
                return Unit
            }

            else -> {
                val value = scopeOrOperation as Set<*>
                val collector = rootOrContext as FlowCollectorRef

                // Gy2 sets are scanned through their storage arrays, group by group, instead of
                // through an iterator.
                if (value is Gy2) {
                    val metadata = value.storage.keys
                    val values = value.storage.metadata
                    // With fewer than two metadata words, limit is negative and the scan is
                    // skipped.
                    val limit = values.size - 2

                    // Scan the packed metadata words; a control byte below 0x80 marks an occupied slot.
                    if (limit >= 0) {
                        var group = 0
                        while (true) {
                            var status = values[group]
                            // Only groups that pass this mask test are scanned slot by slot.
                            if (
                                (status.inv() shl 7) and status and -9187201950435737472L != -9187201950435737472L
                            ) {
                                // Gives 8 slots for each group before limit and 7 for the group at
                                // limit: with group 3 and limit 5, (3-5).inv() is 1, ushr(31) is
                                // 0, so 8; with group 5, (0).inv() is -1, ushr(31) is 1, so 7.
                                val limitIndex = 8 - (group - limit).inv().ushr(31)
                                for (index in 0 until limitIndex) {
                                    if (status and 255L < 128L) {
                                        // The slot index is group*8 + index, so group 2, slot 3
                                        // reads entry 19.
                                        val changeOwner = metadata[(group shl 3) + index]
                                        // The first element that is not a FlowValue, or that
                                        // passes isAllowed(4), makes the whole set go to o, and
                                        // the scan stops.
                                        if (changeOwner !is FlowValue || (changeOwner as FlowValue).isAllowed(
                                                4
                                            )
                                        ) {
                                            (this.owner as HI).o(value)
                                            return Unit
                                        }
                                    }
                                    status = status shr 8
                                }
                                // A group with fewer than 8 slots is the last one.
                                if (limitIndex != 8) {
                                    break
                                }
                            }
                            if (group == limit) {
                                break
                            }
                            ++group
                        }
                    }
                    return Unit
                }

                // An empty collection returns at once without calling o.
                if (value is Collection<*> && value.isEmpty()) {
                    return Unit
                }
                // Other sets follow the same rule through their iterator.
                for (item in (value as Iterable<*>).iterator()) {
                    if (item !is FlowValue || (item as FlowValue).isAllowed(4)) {
                        (this.owner as HI).o(value)
                        return Unit
                    }
                }
                return Unit
            }
        }
    }
}
