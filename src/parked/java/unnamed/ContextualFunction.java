/*
 * Continues a RequestChain with a newly supplied source and the coordinator's options, both read
 * at the moment transform runs.
 */
package unnamed;

public final class ContextualFunction implements CompleteListener {
    public final RequestCoordinator context;
    public final SourceSupplier sourceSupplier;

    public ContextualFunction(RequestCoordinator context, SourceSupplier sourceSupplier) {
        this.context = context;
        this.sourceSupplier = sourceSupplier;
    }

    @Override
    public final Object transform(Object obj) {
        RequestChain chain = (RequestChain) obj;
        RequestCoordinator coordinator = this.context;
        return chain.then(this.sourceSupplier.get(), coordinator.options());
    }
}
