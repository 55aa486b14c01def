/*
 * Keeps the state for useCase.execute across suspensions. The saved fields and label persist
 * between calls, and invokeSuspend resumes by calling execute again with this object.
 */
package unnamed

public class GetWristSelfieContinuation(
    useCase: PingOutcome,
    completion: p50?,
) : p50(completion) {
    public val useCase: PingOutcome = useCase

    public var savedUseCase: PingOutcome? = null

    public var savedKey: String? = null

    public var savedState: ChartQuery? = null

    public var result: Any? = null

    public var label: Int = 0
    override fun invokeSuspend(value: Any): Any? {
        result = value
        // Sets the sign bit of label and keeps its lower bits. The result is stored first so that
        // execute can read it when it re-enters.
        label = label or Int.MIN_VALUE
        return useCase.execute(null, this)
    }
}
