package unnamed

/**
 * A container class which holds the current [resource] value along with a [status], and carries
 * [isFirstResource] information and a [dataSource] of that particular [resource].
 */
data class Resource<ResourceT>(
  val status: Status,
  val resource: ResourceT,
  val isFirstResource: Boolean,
  val dataSource: DataSource
) : ResourceState<ResourceT>() {
  init {
    when (status) {
      // CLEARED is never a valid state here; constructing a Resource with it throws
      // IllegalArgumentException.
      Status.CLEARED -> require(false)
      Status.RUNNING -> {}
      Status.SUCCEEDED -> {}
      Status.FAILED -> {}
    }
  }
}
