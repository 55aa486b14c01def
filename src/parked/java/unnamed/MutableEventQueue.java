/*
 * Keeps a list of strings and publishes a copy of it to a shared flow. The flow is created with 1,
 * 0 and DROP_OLDEST and is seeded with an empty list at construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class MutableEventQueue {
    @NotNull
    public final ErrorEventSink<List<String>> flow;
    @NotNull
    public final ArrayList items;

    public MutableEventQueue() {
        ErrorEventSink<List<String>> sink = ByteEncoder.mutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST, 2);
        this.flow = sink;
        this.items = new ArrayList();
        sink.tryEmit(CollectionsKt.emptyList());
    }

    public final Object remove(@NotNull String str, @NotNull InitSurfacesEventSink continuation) {
        ArrayList arrayList = this.items;
        // ArrayList.remove drops only the first matching entry. A string that is not present
        // leaves the list unchanged but still triggers an emit.
        arrayList.remove(str);
        // Emits a fresh ArrayList copy, so later changes to items do not alter a list that was
        // already emitted.
        Object result = this.flow.emit(new ArrayList(arrayList), continuation);
        // The suspension marker is passed up so the caller's coroutine can resume later. Otherwise
        // the method returns Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
