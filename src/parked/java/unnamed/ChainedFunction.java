/*
 * One object serves two callback roles, and the type of receiver depends on which method is
 * called. transform needs a RequestCoordinator; apply needs a SessionPipeline.Step.
 */
package unnamed;

public final class ChainedFunction implements ApplyCallback, CompleteListener {
    public final Object receiver;

    public ChainedFunction(Object obj) {
        this.receiver = obj;
    }

    @Override
    public Object transform(Object obj) {
        RequestChain chain = (RequestChain) obj;
        RequestCoordinator coordinator = (RequestCoordinator) this.receiver;
        RequestContext context = coordinator.context;
        RequestStep step = new RequestStep(context, chain);
        // Runs a step built from the coordinator's context and the chain, then a completion for
        // the same coordinator and chain.
        return new StepRunner(step).andThen(new RequestCompletion(coordinator, chain));
    }

    @Override
    public SurfaceSource apply(Object obj) {
        SessionPipeline.Step step = (SessionPipeline.Step) this.receiver;
        if (step.enabled) {
            return Callbacks.create(new StateSourceRequest(step.controller.stateSource));
        }
        // A disabled step yields the shared empty completed source.
        return CompletedSource.EMPTY.source;
    }
}
