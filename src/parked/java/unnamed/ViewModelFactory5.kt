package unnamed

/**
 * Factory responsible for resolving dependency instances for the [StoreViewModel].
 */
internal class ViewModelFactory5 : Function2<Scope, sr2, StoreViewModel> {
    override fun invoke(scope: Scope, parameters: sr2): StoreViewModel {
        // Each argument is resolved from scope by the type of its constructor parameter.
        return StoreViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
