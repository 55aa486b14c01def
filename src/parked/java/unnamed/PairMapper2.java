/*
 * Holds two untyped values whose meaning depends on the method called. applyChained treats them as
 * Settings and Query, and apply treats them as a surface-prepare task and a listenable value. A
 * value of the wrong type throws ClassCastException. applyChained maps the stream's combined
 * query-and-settings source through ResultMapper. It zips the result with the settings source,
 * then passes it through PingSyncEmitter and ChainedFunction. apply wraps the listener and the
 * task's source in a TimeoutSource.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class PairMapper2 implements ApplyCallback, EventAction {
    public final Object first;
    public final Object second;

    public PairMapper2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object applyChained(Object t) {
        Stream stream = (Stream)t;

        Settings settings = (Settings)this.first;

        Query query = (Query)this.second;

        // Query key first, then settings key.
        ObservableSource combinedSource = ObservableChain2.wrap(stream.combine(query.getKey(), settings.getKey()));

        ResultMapper mapper = new ResultMapper(settings, query);
        AsyncSource asyncSource = new AsyncSource<>(combinedSource, mapper);

        ObservableSource settingsSource = ObservableChain2.wrap(settings.getKey());
        ZippedSource zippedSource = new ZippedSource<>(asyncSource, settingsSource);
        PingSyncEmitter emitter = new PingSyncEmitter(stream, query);
        ObservableChain observableChain = new ObservableChain<>(zippedSource, emitter);

        ChainedFunction chainedFunction = new ChainedFunction(settings);
        return new ObservableWrapper<>(observableChain, chainedFunction);
    }

    @Override
    public final SurfaceSource apply(Object t) {
        CapturePipeline.SurfacePrepareTask prepareTask = (CapturePipeline.SurfacePrepareTask)this.first;
        // Timeout is 3 seconds, that is 3000 ms.
        long expireDuration = TimeUnit.SECONDS.toMillis(3L);

        AutoExposure.ListenableValue surfacePrepareListener = (AutoExposure.ListenableValue)this.second;
        return AutoExposure.create(new TimeoutSource(surfacePrepareListener, prepareTask.source, expireDuration));
    }
}
