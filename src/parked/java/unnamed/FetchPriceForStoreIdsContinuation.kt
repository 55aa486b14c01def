package unnamed

/** Continuation state of [RemoteBillingDataSourceImpl.fetchPriceForStoreIds]. */
public class FetchPriceForStoreIdsContinuation(
  public val owner: RemoteBillingDataSourceImpl,
  completion: ContinuationBase,
) : ContinuationBase(completion) {
  public var dataSource: RemoteBillingDataSourceImpl? = null

  public var storeIds: List<String>? = null

  /** Result handed to [invokeSuspend], read back when the function resumes. */
  public var result: Any? = null

  public var label: Int = 0

  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    // The sign bit marks a resume, so fetchPriceForStoreIds is re-entered with this state and a
    // null first argument.
    label = label or Integer.MIN_VALUE
    return owner.fetchPriceForStoreIds(null, this)
  }
}
