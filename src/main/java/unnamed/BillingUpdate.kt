package unnamed

/** A change that the billing repository applies to itself on its dispatcher. */
fun interface BillingUpdate {
    fun handle(repository: BillingRepositoryImpl)
}
