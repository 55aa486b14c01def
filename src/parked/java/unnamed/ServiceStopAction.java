/*
 * Function0 that stops its StoppableService each time it is invoked and returns Unit, so it fits
 * where a Kotlin callback with no result is expected.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ServiceStopAction implements Function0 {
    public final StoppableService service;

    public ServiceStopAction(StoppableService stoppableService) {
        this.service = stoppableService;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.service.stop();
        return Unit.INSTANCE;
    }
}
